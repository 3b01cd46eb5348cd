/*
 * Shows a scrolling list of months, one MonthView per month, and keeps the selected day or day
 * range. init must be called first: it cuts the bounds to midnight and builds one MonthDescriptor
 * and one grid of MonthCellDescriptor per month; inMode on the returned FluentInitializer then
 * applies the preselection. A click travels from the row through MonthAdapter.handleClick to
 * onCellClicked, which picks the new dates, and select writes them into every cell and redraws the
 * list. months and cells share indices, so list position i shows months.get(i) with cells.get(i).
 */
package com.melranex.bgy_comm.bgy_date;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 按月排列的日历列表：从minDate所在月到maxDate所在月，只能选[minDate, maxDate]中的日子；
 * SINGLE选一天，RANGE先选入住日再选离开日
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    public interface onDateSelectedRangeListener {
        void onFirstDateSelected(Date date);

        void onLastDateSelected(Date date, Date date2);
    }

    /** 公历节日，日期格中代替日期数字 */
    private static final Map<String, String> HOLIDAYS = new HashMap<String, String>();

    static {
        HOLIDAYS.put("0101", "元旦");
        HOLIDAYS.put("0214", "情人节");
        HOLIDAYS.put("0501", "劳动节");
        HOLIDAYS.put("0601", "儿童节");
        HOLIDAYS.put("1001", "国庆节");
        HOLIDAYS.put("1225", "圣诞节");
    }

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<MonthDescriptor> months = new ArrayList<MonthDescriptor>();
    /**
     * For each month its weeks, and for each week seven days; index-aligned with months.
     */
    private final List<List<List<MonthCellDescriptor>>> cells = new ArrayList<List<List<MonthCellDescriptor>>>();
    private final Handler handler = new Handler();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Date minDate, maxDate, startDate, endDate;
    /**
     * Current choice: both null means nothing is chosen, and only firstSelected set means a single
     * day or a range still waiting for its end.
     */
    private Date firstSelected, lastSelected;
    private boolean isLook;
    private OnDateSelectedListener dateListener;
    private onDateSelectedRangeListener rangeListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    /**
     * @param startDate 预选的第一天，endDate为预选的离开日（RANGE），可为null
     */
    public FluentInitializer init(Date minDate, Date maxDate, Date startDate, Date endDate, boolean cityType,
                                  boolean isFlySign, boolean isLook) {
        // All bounds are cut to midnight so they compare equal to the cell dates, which are also
        // at midnight.
        this.minDate = dayOf(minDate);
        this.maxDate = dayOf(maxDate);
        this.startDate = startDate == null ? null : dayOf(startDate);
        this.endDate = endDate == null ? null : dayOf(endDate);
        this.isLook = isLook;
        months.clear();
        cells.clear();
        Calendar today = Calendar.getInstance();
        Calendar month = Calendar.getInstance();
        month.setTime(this.minDate);
        // Starting from day 1 makes the loop include maxDate's month: with minDate on the 20th and
        // maxDate on the 5th two months later, three months are built.
        month.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat label = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        while (!month.getTime().after(this.maxDate)) {
            months.add(new MonthDescriptor(month.get(Calendar.MONTH), month.get(Calendar.YEAR),
                    label.format(month.getTime())));
            cells.add(getMonthCells(month, today));
            month.add(Calendar.MONTH, 1);
        }
        // 列表在有了月份之后才有适配器
        setAdapter(adapter);
        return new FluentInitializer();
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            // A preselected start outside [minDate, maxDate] is dropped, and the range with it. An
            // end must be after the start and not after maxDate, and it is ignored outside RANGE.
            boolean inBounds = startDate != null && !startDate.before(minDate) && !startDate.after(maxDate);
            boolean range = mode == SelectionMode.RANGE && inBounds && endDate != null
                    && endDate.after(startDate) && !endDate.after(maxDate);
            select(inBounds ? startDate : null, range ? endDate : null);
            if (inBounds) {
                final int position = monthIndex(startDate);
                // Posted rather than called directly, so the jump to the start month runs after
                // the current work on the main thread; removeHandler cancels it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setSelection(position);
                    }
                });
            }
            return this;
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setonDateSelectedRangeListener(onDateSelectedRangeListener listener) {
        this.rangeListener = listener;
    }

    /** 取消尚未执行的滚动 */
    public void removeHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /** 点选一天：RANGE中已选了入住日且这天不早于它，则为离开日，否则重新从这天开始 */
    private void onCellClicked(MonthCellDescriptor cell) {
        // Padding days from neighbouring months and days outside the bounds are ignored.
        if (cell == null || !cell.isCurrentMonth() || !cell.isSelectable()) {
            return;
        }
        Date date = cell.getDate();
        // With a start chosen and no end yet, a day on or after the start completes the range. An
        // earlier day, or any click after a complete range, starts over.
        if (selectionMode == SelectionMode.RANGE && firstSelected != null && lastSelected == null
                && !date.before(firstSelected)) {
            Date first = firstSelected;
            // 同一天再点一次不成区间，仍等离开日
            select(first, date.equals(first) ? null : date);
            // Called even when the same day is clicked twice, with both arguments equal.
            if (rangeListener != null) {
                rangeListener.onLastDateSelected(first, date);
            }
        } else {
            select(date, null);
            if (selectionMode == SelectionMode.RANGE && rangeListener != null) {
                rangeListener.onFirstDateSelected(date);
            }
        }
        // Fires for every accepted click in both modes, after the range callbacks.
        if (dateListener != null) {
            dateListener.onDateSelected(date);
        }
    }

    private void select(Date first, Date last) {
        firstSelected = first;
        lastSelected = last;
        // Every cell of every month is updated, not only the visible ones, because getView rebinds
        // recycled views from these descriptors.
        for (List<List<MonthCellDescriptor>> month : cells) {
            for (List<MonthCellDescriptor> week : month) {
                for (MonthCellDescriptor cell : week) {
                    cell.select(first, last);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private int monthIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getYear() == cal.get(Calendar.YEAR) && months.get(i).getMonth() == cal.get(Calendar.MONTH)) {
                return i;
            }
        }
        // Falls back to the first month when the date lies outside the built months.
        return 0;
    }

    /** 一个月的各周，每周七天，从本地的一周第一天起，含前后月补齐的日子 */
    private List<List<MonthCellDescriptor>> getMonthCells(Calendar month, Calendar today) {
        // year*12+month gives one increasing number per month, so months compare correctly across
        // years.
        int monthKey = month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH);
        Calendar cal = (Calendar) month.clone();
        // Steps back to the first day of the locale's week: with the 1st on a Wednesday (4) and
        // weeks starting on Sunday (1), it moves back (4-1+7)%7 = 3 days.
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7));
        Date todayDate = dayOf(today.getTime());
        SimpleDateFormat holidayKey = new SimpleDateFormat("MMdd", Locale.US);
        List<List<MonthCellDescriptor>> weeks = new ArrayList<List<MonthCellDescriptor>>();
        do {
            List<MonthCellDescriptor> week = new ArrayList<MonthCellDescriptor>();
            for (int i = 0; i < 7; i++) {
                Date date = cal.getTime();
                boolean currentMonth = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH) == monthKey;
                boolean selectable = currentMonth && !date.before(minDate) && !date.after(maxDate);
                // Rounded rather than truncated so that a day of 23 or 25 hours around a clock
                // change still counts as one day.
                int dayFromToday = Math.round((date.getTime() - todayDate.getTime()) / 86400000f);
                week.add(new MonthCellDescriptor(date, currentMonth, selectable, dayFromToday,
                        cal.get(Calendar.DAY_OF_MONTH), HOLIDAYS.get(holidayKey.format(date))));
                cal.add(Calendar.DATE, 1);
            }
            weeks.add(week);
        } while (cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH) <= monthKey);
        return weeks;
    }

    /** 当天零点 */
    private static Date dayOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    class MonthAdapter extends BaseAdapter implements MonthView.Listener {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView monthView = (MonthView) convertView;
            if (monthView == null) {
                // A new MonthView is inflated only when there is no view to recycle; either way
                // init binds the month's cells.
                monthView = MonthView.create(parent, LayoutInflater.from(getContext()), null, this, Calendar.getInstance());
            }
            monthView.init(months.get(position), cells.get(position), selectionMode, false, isLook);
            return monthView;
        }

        @Override
        public void handleClick(MonthCellDescriptor cell, View view) {
            onCellClicked(cell);
        }
    }
}
