package com.melranex.bgy_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melranex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页房型格子：每格一个房型行（bgy_check_room_item_view），首页没有给它房型，格子为空
 */
public class HWalletGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> data = new ArrayList<>();

    public HWalletGridViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bgy_check_room_item_view, parent, false);
        }
        return convertView;
    }
}
