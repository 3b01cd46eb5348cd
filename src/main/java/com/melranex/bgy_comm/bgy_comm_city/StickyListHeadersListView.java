/*
 * Grouped list view: a FrameLayout holding an inner ListView plus one floating header view added
 * above it. Every scroll calls updateHeader with the first visible position, which finds that
 * row's group start, fetches or reuses the header view, and slides it up as the next group's
 * header approaches. setAdapter wraps the caller's adapter in a SectionIndexerAdapterWrapper. The
 * list shares this wrapper with an optional NavigationBarView index bar, whose touches jump the
 * list and flash an overlay label.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.bgy_comm.bgy_comm_view.NavigationBarView;

/**
 * 分组列表：每组第一行上方显示组头，当前组的组头悬停在列表顶部；可配右侧字母导航条
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    public interface OnStickyHeaderOffsetChangedListener {
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    private final ListView mList;
    private SectionIndexerAdapterWrapper mAdapter;
    private View mHeader;
    /**
     * Adapter position whose header mHeader shows; -1 forces updateHeader to fetch the header
     * again.
     */
    private int mHeaderPosition = -1;
    /**
     * Last vertical translation applied to mHeader, always zero or negative.
     */
    private int mHeaderOffset;
    private boolean mAreHeadersSticky = true;
    private boolean mDrawingListUnderStickyHeader = true;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnStickyHeaderOffsetChangedListener mOnStickyHeaderOffsetChangedListener;
    private NavigationBarView mNavigationBar;
    private TextView mOverlay;

    /**
     * Posted by index touches to hide the overlay one second after the last touch; it is posted
     * only when mOverlay is set.
     */
    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            mOverlay.setVisibility(GONE);
        }
    };

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        mList.setDivider(null);
        // The list is added first, so views added later, such as the floating header, are drawn
        // over it.
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        final StickyListHeadersAdapter delegate = adapter;
        mAdapter = new SectionIndexerAdapterWrapper(getContext(), delegate);
        // The wrapper gets this view and the current header listener, so clicks on headers inside
        // rows reach the same listener.
        mAdapter.listView = this;
        mAdapter.headerClickListener = mOnHeaderClickListener;
        // On data changes the section wrapper is rebuilt from the delegate, the index bar rebinds,
        // and the header is rebuilt for the current first row.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mAdapter.updateSectionIndexerAdapterWrapper(delegate);
                if (mNavigationBar != null) {
                    mNavigationBar.setAdapter(mAdapter);
                }
                mHeaderPosition = -1;
                updateHeader(mList.getFirstVisiblePosition());
            }
        });
        mList.setAdapter(mAdapter);
        if (mNavigationBar != null) {
            mNavigationBar.setAdapter(mAdapter);
        }
        mHeaderPosition = -1;
        updateHeader(0);
    }

    /** 右侧字母导航条：按下某组时列表跳到该组，overlay显示组名 */
    public void setNavigationModule(NavigationBarView navigationBar, TextView overlay) {
        mNavigationBar = navigationBar;
        mOverlay = overlay;
        navigationBar.setIndexTouchChangedListener(new NavigationBarView.IndexTouchChangedListener() {
            @Override
            public void onTouchChanged(String e, int position) {
                // A negative position only updates the overlay, without scrolling.
                if (position >= 0) {
                    mList.setSelection(position);
                }
                if (mOverlay != null) {
                    mOverlay.setText(e);
                    mOverlay.setVisibility(VISIBLE);
                    // Removing the pending hide first restarts the one-second delay on every
                    // touch.
                    removeCallbacks(hideOverlay);
                    postDelayed(hideOverlay, 1000);
                }
            }
        });
        if (mAdapter != null) {
            navigationBar.setAdapter(mAdapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
        if (mAdapter != null) {
            // The listener also goes to an adapter that is already set; a later setAdapter copies
            // the stored listener.
            mAdapter.headerClickListener = listener;
        }
    }

    public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
        mOnStickyHeaderOffsetChangedListener = listener;
    }

    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        mDrawingListUnderStickyHeader = drawingListUnderStickyHeader;
        updateHeader(mList.getFirstVisiblePosition());
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        mAreHeadersSticky = areHeadersSticky;
        // Resetting the position makes a later re-enable fetch the header again; disabling removes
        // the header through updateHeader's early return.
        mHeaderPosition = -1;
        updateHeader(mList.getFirstVisiblePosition());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mList.setEnabled(enabled);
    }

    /** 悬停的组头：第一可见行所在组的头；下一组的头顶上来时被推上去 */
    private void updateHeader(int first) {
        // When there is no adapter, stickiness is off or the position falls outside the data, the
        // floating header is removed.
        if (mAdapter == null || !mAreHeadersSticky || first < 0 || first >= mAdapter.getCount()) {
            if (mHeader != null) {
                removeView(mHeader);
                mHeader = null;
                mHeaderPosition = -1;
            }
            return;
        }
        int headerPosition = first;
        // Walks back to the group's first row; hasHeader(0) is always true, so the loop stops.
        while (!mAdapter.hasHeader(headerPosition)) {
            headerPosition--;
        }
        if (headerPosition != mHeaderPosition) {
            // The current header is passed as convertView so the delegate may reuse it; only a
            // different view is swapped in, with its offset reset.
            View header = mAdapter.mDelegate.getHeaderView(headerPosition, mHeader, this);
            if (header != mHeader) {
                if (mHeader != null) {
                    removeView(mHeader);
                }
                mHeader = header;
                mHeaderOffset = 0;
                addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            mHeaderPosition = headerPosition;
        }
        int headerHeight = mHeader.getHeight();
        int offset = 0;
        // Child i is taken to be adapter position first + i. The first later row that starts a
        // group pushes the header up: with a 40 px header and that row's top at 25, the offset is
        // -15, and at 60 or more it stays 0.
        for (int i = 1; i < mList.getChildCount(); i++) {
            if (mAdapter.hasHeader(first + i)) {
                offset = Math.min(0, mList.getChildAt(i).getTop() - headerHeight);
                break;
            }
        }
        // When the list should not draw under the header, its top padding equals the header
        // height.
        mList.setPadding(0, mDrawingListUnderStickyHeader ? 0 : headerHeight, 0, 0);
        if (offset != mHeaderOffset) {
            mHeaderOffset = offset;
            mHeader.setTranslationY(offset);
            if (mOnStickyHeaderOffsetChangedListener != null) {
                // The listener receives the offset as a positive distance, 15 in the example
                // above.
                mOnStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, mHeader, -offset);
            }
        }
    }
}
