/*
 * Shows a title above a grid of strings filled by BgyRoomDataAdapter, with the column count and
 * the dp spacing set by the host.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_floats.adapter.BgyRoomDataAdapter;

import java.util.List;

public class BgyRoomDataView extends LinearLayout {

    private GridView gridView;
    private BgyRoomDataAdapter bgyRoomDataAdapter;
    private Context context;
    private View rootView;
    private TextView bgy_title;

    public BgyRoomDataView(Context context) {
        super(context);
        initView(context);
    }

    public BgyRoomDataView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.bgy_room_data_view, this);
        gridView = (GridView) rootView.findViewById(R.id.cv_hotel_facilities_view_facilities_nv_id);
        bgy_title = (TextView) rootView.findViewById(R.id.bgy_title);

        bgyRoomDataAdapter = new BgyRoomDataAdapter(context);
        gridView.setAdapter(bgyRoomDataAdapter);
    }

    public void setData(List<String> datas,int nums) {
        // The column count is applied even when datas is null; a null list leaves the adapter's
        // earlier data in place.
        gridView.setNumColumns(nums);
        if (datas != null) {
            bgyRoomDataAdapter.setData(datas);
            // Item taps only log their position.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HZLog.e("tag", "position = " + position);
                }
            });
        }
    }

    public void setVerticalSpacing(int verticalSpacing){
        // Spacing arguments are in dp and are converted to pixels with ABTextUtil.dip2px before
        // they reach the grid, as in setHorizontalSpacing below.
        gridView.setVerticalSpacing(ABTextUtil.dip2px(context,verticalSpacing));
    }

    public void setHorizontalSpacing(int horizontalSpacing){
        gridView.setHorizontalSpacing(ABTextUtil.dip2px(context,horizontalSpacing));
    }

    public void setTitle(String title){
        bgy_title.setText(title);
    }
}
