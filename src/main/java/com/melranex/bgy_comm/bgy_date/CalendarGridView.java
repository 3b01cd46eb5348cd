/*
 * Lays out the week rows of one month one below another, as a LinearLayout set to vertical
 * orientation in its constructor.
 */
package com.melranex.bgy_comm.bgy_date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 一个月的日期格：六个CalendarRowView，只显示该月用到的行数
 */
public class CalendarGridView extends LinearLayout {

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** MonthView hides the rows past numRows itself, which lays the grid out again. */
    public void setNumRows(int numRows) {
    }
}
