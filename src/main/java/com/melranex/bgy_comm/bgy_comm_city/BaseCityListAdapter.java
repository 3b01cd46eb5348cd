/*
 * Base for sticky-header city list adapters backed by an ArrayList: it supplies count, items, ids
 * and the index data, leaving row and header views to subclasses.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCityListAdapter<T> extends BaseAdapter implements StickyListHeadersAdapter {

    public String[] defaultIndexStrs = new String[]{"定位", "所有"};
    public LayoutInflater inflater;
    public ArrayList<T> list;
    private Context context;

    public BaseCityListAdapter(Context context) {
        this.context = context;
        this.inflater = inflater.from(this.context);
    }

    /**
     * Replaces the list reference and refreshes the views; a null list gives a count of zero.
     */
    public void setData(ArrayList<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public List<T> getIndexItems() {

        return (List<T>) this.list;
    }

    @Override
    public String[] getMSections() {
        // The index always offers the two fixed sections in defaultIndexStrs.
        return this.defaultIndexStrs;
    }

    @Override
    public T getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public int getCount() {
        return list != null ? this.list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

}
