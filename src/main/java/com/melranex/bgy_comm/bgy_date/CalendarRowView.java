/*
 * Wires each day view of a week row to report its clicks to the MonthView.Listener.
 */
package com.melranex.bgy_comm.bgy_date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 日历的一行（一周七天）；点击某天交给MonthView.Listener
 */
public class CalendarRowView extends LinearLayout implements View.OnClickListener {
    private MonthView.Listener listener;

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MonthView.Listener listener) {
        this.listener = listener;
        // Only children present at this call get the click listener, so it must be called after
        // the day views are in place.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on views without a MonthCellDescriptor tag are dropped.
        if (listener != null && v.getTag() instanceof MonthCellDescriptor) {
            listener.handleClick((MonthCellDescriptor) v.getTag(), v);
        }
    }
}
