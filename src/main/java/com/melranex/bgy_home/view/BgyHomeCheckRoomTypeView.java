/*
 * Fills a vertical layout with room-type rows, one row for every two room types. setData clears
 * the layout and inflates the rows from bgy_check_room_item_view. Both constructors set the
 * vertical orientation the rows rely on.
 */
package com.melranex.bgy_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melranex.R;

import java.util.List;

/**
 * Package com.melranex.bgy_home.view
 * FileName：BgyHomeCheckRoomTypeView
 * Description:首页房间类型
 */
public class BgyHomeCheckRoomTypeView extends LinearLayout {
    public Context context;
    public LayoutInflater inflater;


    public BgyHomeCheckRoomTypeView(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setThisViewAttr();
    }

    public BgyHomeCheckRoomTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setThisViewAttr();
    }

    private void setThisViewAttr() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(List<String> cRoomTypes) {
        // Clearing first means a null or empty list leaves no rows.
        removeAllViews();
        if (cRoomTypes != null && cRoomTypes.size() > 0) {
            // Rounds up half the list size: 5 types give 1 + 2 = 3 rows, 4 give 0 + 2 = 2.
            int item_count = (cRoomTypes.size() % 2) + (cRoomTypes.size() / 2);
            for (int i = 0; i < item_count; i++) {
                View item = inflater.inflate(R.layout.bgy_check_room_item_view, null);
                addView(item);
            }
        }
    }
}
