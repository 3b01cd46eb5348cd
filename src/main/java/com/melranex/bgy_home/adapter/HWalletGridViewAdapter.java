/*
 * An adapter that always reports zero items, so a grid bound to it shows nothing. The context
 * argument is accepted and ignored.
 */
package com.melranex.bgy_home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 首页房型格子：首页没有给它房型，格子为空
 */
public class HWalletGridViewAdapter extends BaseAdapter {

    public HWalletGridViewAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged; with a count of zero, an AdapterView has no row to
        // request.
        return convertView;
    }
}
