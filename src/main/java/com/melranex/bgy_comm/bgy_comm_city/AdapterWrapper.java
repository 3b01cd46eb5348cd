/*
 * Adapter that passes counts, items, ids and enabled state straight to a StickyListHeadersAdapter
 * and re-fires its change events, while getView stacks the group's header view above the first row
 * of each group. Rows belong to the same group when adjacent positions have equal header ids.
 * StickyListHeadersListView fills in the header click listener and the list view fields when it
 * wraps an adapter.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 包装StickyListHeadersAdapter：每组第一行的上方带上该组的头部
 */
class AdapterWrapper extends BaseAdapter {

    final StickyListHeadersAdapter mDelegate;
    private final Context mContext;
    StickyListHeadersListView.OnHeaderClickListener headerClickListener;
    StickyListHeadersListView listView;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        this.mContext = context;
        this.mDelegate = delegate;
        // Relays the delegate's changes so that a ListView watching this wrapper refreshes.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** 该行与上一行的头部不同，即是一组的第一行 */
    boolean hasHeader(int position) {
        // Example: header ids A, A, B mark positions 0 and 2 as group starts.
        return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The delegate always gets a null convertView, and a null result is replaced by an empty
        // View, so the row is never null.
        View item = mDelegate.getView(position, null, parent);
        if (item == null) {
            item = new View(mContext);
        }
        if (!hasHeader(position)) {
            return item;
        }
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        final View header = mDelegate.getHeaderView(position, null, row);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    // Clicks here come from headers inside rows, so currentlySticky is always
                    // false.
                    headerClickListener.onHeaderClick(listView, header, position, mDelegate.getHeaderId(position), false);
                }
            }
        });
        row.addView(header);
        row.addView(item);
        return row;
    }
}
