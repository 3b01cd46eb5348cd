/*
 * Supplies the views for a FlowLayout tag cloud of hot-search entries. The TagAdapter base holds
 * the list, and getView inflates one tag view per entry and labels it with that entry's search
 * key.
 */
package com.melranex.bgy_floats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_floats.entity.HotSearchListData;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 热搜标签adapter
 */
public class HotTabAdapter extends TagAdapter<HotSearchListData.HotSearchListEntity> {
   private LayoutInflater inflater;

    public HotTabAdapter(Context context, List<HotSearchListData.HotSearchListEntity> list){
        super(list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, HotSearchListData.HotSearchListEntity entity) {
        // Passing parent with attachToRoot false applies the layout's params from the FlowLayout
        // but leaves the adding of the view to FlowLayout.
        View view = inflater.inflate(R.layout.item_hottext_layout, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(entity.getSearchKey());
        return view;
    }

}
