/*
 * A day cell that stays square and recomputes its text colour whenever any of its four states
 * changes, so the setters can be called in any order.
 */
package com.melranex.bgy_comm.bgy_date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melranex.R;

/**
 * 日历中一天的方格：宽高相等，文字颜色随可选、选中、今天而变
 */
public class CalendarCellView extends TextView {
    private boolean isSelectable;
    private boolean isCurrentMonth;
    private boolean isToday;

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
        updateTextColor();
    }

    public void setCurrentMonth(boolean isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
        updateTextColor();
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
        updateTextColor();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() in updateTextColor already sees the new value.
        super.setSelected(selected);
        updateTextColor();
    }

    private void updateTextColor() {
        // Priority: a day outside the month, or one that is not selectable, uses the divider
        // colour even when selected; otherwise selected beats today, which beats the default.
        int color = !isCurrentMonth || !isSelectable ? R.color.calendar_divider
                : isSelected() ? R.color.colorWhite : isToday ? R.color.color_common_purple : R.color.color_333333;
        setTextColor(getResources().getColor(color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 方格：高取宽
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }
}
