/*
 * Shows a list of strings given through setData as text rows, reusing recycled rows through a
 * ViewHolder. Every third row, starting with the first, gets its text in the theme color.
 */
package com.melranex.bgy_floats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.R;

import java.util.List;

public class BgyRoomDataAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> facilityItems;

    public BgyRoomDataAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference rather than copying it; a null list gives zero rows.
     */
    public void setData(List<String> data) {
        this.facilityItems = data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return facilityItems == null ? 0 : facilityItems.size();
    }

    @Override
    public Object getItem(int position) {
        return facilityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.bgy_room_data_item, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.bgy_data_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // True for positions 0, 3, 6 and so on, because in Java (0-3)%3 is 0; position 4 gives 1%3
        // = 1 and takes the other branch.
        if ((position-3) % 3 == 0) {
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.colorTheme));
            holder.titleTv.setText(facilityItems.get(position));
        } else {
            holder.titleTv.setText(facilityItems.get(position));
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iconIv;
        TextView titleTv;
    }
}
