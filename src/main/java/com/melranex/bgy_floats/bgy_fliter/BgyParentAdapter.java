/*
 * Feeds a list of type names to a list view and highlights the row whose text equals checkStr.
 * setData replaces both together and refreshes, so the rows and the highlight always change at the
 * same time.
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melranex.R;

import java.util.List;

/**
 * 区域筛选左侧的类型（附近、行政区、商圈、地铁），选中的一项高亮
 */
public class BgyParentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> list;
    private String checkStr;

    public BgyParentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> list, String checkStr) {
        this.list = list;
        this.checkStr = checkStr;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports no rows until setData has been given a list.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every bound value, including the selected state, must be
        // set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cv_hotel_list_filter_popwin_patent_list_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.cv_hotel_list_filter_popwin_parent_list_item_name_tv_id);
        name.setText(getItem(position));
        // Exact string match; a null checkStr highlights no row.
        name.setSelected(getItem(position).equals(checkStr));
        return convertView;
    }
}
