package com.melranex.bgy_comm.bgy_date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 一个月的日期格：六个CalendarRowView，只显示该月用到的行数
 */
public class CalendarGridView extends LinearLayout {
    private int numRows;

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNumRows(int numRows) {
        if (this.numRows != numRows) {
            this.numRows = numRows;
            requestLayout();
        }
    }
}
