/*
 * Holds one day of a month grid: the fixed facts set at construction, and the selection flags that
 * select recomputes whenever CalendarPickerView changes the chosen dates.
 */
package com.melranex.bgy_comm.bgy_date;

import java.util.Date;

/**
 * 日历中的一天：是否本月、可选、已选，在所选区间中的位置，以及节日名
 */
public class MonthCellDescriptor {

    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    private final Date date;
    /**
     * Day of the month shown in the cell.
     */
    private final int value;
    private final boolean isCurrentMonth;
    private final boolean isSelectable;
    private final boolean isToday;
    private final boolean isTomorrow;
    private final boolean isDayAfterTomorrow;
    private final String strHoliday;
    private boolean isSelected;
    /** 已选的第一天，尚未选离开日 */
    private boolean isFirstSelected;
    /** 区间的开始日与结束日 */
    private boolean isStartSelected;
    private boolean isLastSelected;
    private RangeState rangeState = RangeState.NONE;

    /**
     * dayFromToday is the whole-day distance from today, so 0, 1 and 2 mark today, tomorrow and
     * the day after; strHoliday is null for ordinary days.
     */
    MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, int dayFromToday, int value, String strHoliday) {
        this.date = date;
        this.isCurrentMonth = currentMonth;
        this.isSelectable = selectable;
        this.isToday = dayFromToday == 0;
        this.isTomorrow = dayFromToday == 1;
        this.isDayAfterTomorrow = dayFromToday == 2;
        this.value = value;
        this.strHoliday = strHoliday;
    }

    /** 按所选日期设置选中状态：selected为空表示未选，一个为单选或区间的第一天，两个为区间 */
    void select(Date first, Date last) {
        // Days padding the grid from neighbouring months keep all flags false and their state
        // NONE.
        if (!isCurrentMonth) {
            return;
        }
        boolean isFirst = first != null && first.equals(date);
        boolean isLast = last != null && last.equals(date);
        boolean inRange = first != null && last != null && !date.before(first) && !date.after(last);
        // Example with first on the 5th and last on the 8th: the 5th is selected, start and FIRST;
        // the 6th and 7th are selected and MIDDLE; the 8th is selected, last and LAST. With last
        // null, only the 5th is selected, as first-selected, and every state is NONE.
        isSelected = isFirst || inRange;
        isFirstSelected = isFirst && last == null;
        isStartSelected = isFirst && last != null;
        isLastSelected = isLast && !isFirst;
        rangeState = last == null || !inRange ? RangeState.NONE
                : isFirst ? RangeState.FIRST : isLast ? RangeState.LAST : RangeState.MIDDLE;
    }

    public Date getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isTomorrow() {
        return isTomorrow;
    }

    public boolean isDayAfterTomorrow() {
        return isDayAfterTomorrow;
    }

    public String getStrHoliday() {
        return strHoliday;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isFirstSelected() {
        return isFirstSelected;
    }

    public boolean isStartSelected() {
        return isStartSelected;
    }

    public boolean isLastSelected() {
        return isLastSelected;
    }

    public RangeState getRangeState() {
        return rangeState;
    }
}
