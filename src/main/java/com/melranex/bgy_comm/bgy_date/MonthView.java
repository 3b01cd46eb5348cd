/*
 * Renders one calendar month: create inflates the month layout and attaches the click listener,
 * and init fills the grid's six week rows from a list of week lists of cell descriptors. Each row
 * child is a LinearLayout holding a CalendarCellView for the day text and a TextView caption below
 * it. init picks each cell's text, caption and background from the descriptor's flags and the
 * selection mode, and tags each container with its descriptor. title and grid are bound in
 * onFinishInflate, so init works only on an inflated view.
 */
package com.melranex.bgy_comm.bgy_date;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_date.MonthCellDescriptor.RangeState;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

public class MonthView extends LinearLayout {
    TextView title;
    CalendarGridView grid;
    private Listener listener;
    /**
     * Pixel size derived from 12 sp in init and used by changeSize.
     */
    int minSize;
    int maxSize = 18;

    public static MonthView create(ViewGroup parent, LayoutInflater inflater, DateFormat weekdayNameFormat,
            Listener listener, Calendar today) {
        final MonthView view = (MonthView) inflater.inflate(R.layout.calendar_month, parent, false);
        view.listener = listener;

        return view;

    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.title);
        grid = (CalendarGridView) findViewById(R.id.calendar_grid);

    }

    public void init(MonthDescriptor month, List<List<MonthCellDescriptor>> cells,
            CalendarPickerView.SelectionMode rangeEnabled, boolean displayOnly, boolean showToday) {
        Logr.d("Initializing MonthView (%d) for %s", System.identityHashCode(this), month);
        long start = System.currentTimeMillis();
        title.setText(month.getLabel());
        // Rows from index numRows on are set GONE below; weeks beyond the sixth are never shown,
        // since the loop stops at 6.
        final int numRows = cells.size();
        grid.setNumRows(numRows);
        Utils.dpToPx(getResources(), 30);
        Utils.dpToPx(getResources(), 40);
        minSize = Utils.spToPx(getResources(), 12);
        // Always walks six rows; with five weeks, rows 0 to 4 are filled and shown and row 5 is
        // GONE.
        for (int i = 0; i < 6; i++) {
            CalendarRowView weekRow = (CalendarRowView) grid.getChildAt(i);
            // Every row gets the listener, hidden ones included.
            weekRow.setListener(listener);
            if (i < numRows) {
                weekRow.setVisibility(VISIBLE);
                List<MonthCellDescriptor> week = cells.get(i);
                // A week may not hold more cells than its row has children, or getChildAt returns
                // null.
                for (int c = 0; c < week.size(); c++) {
                    final MonthCellDescriptor cell = week.get(c);
                    LinearLayout v = (LinearLayout) weekRow.getChildAt(c);
                    CalendarCellView cellView = (CalendarCellView) (v.getChildAt(0));
                    // Squares the day cell using its current width.
                    cellView.setHeight(cellView.getWidth());
                    TextView cellIn = (TextView) (v.getChildAt(1));
                    cellIn.setHeight(getResources().getDimensionPixelSize(R.dimen.calendar_text_midium));
                    // The caption is hidden on each pass and shown below only for selected start
                    // or end cells.
                    cellIn.setVisibility(INVISIBLE);
                    // Current-month cells for today, tomorrow and the day after get a word label,
                    // other current-month cells their day number; cells outside the month always
                    // show the number.
                    cellView.setText(cell.isCurrentMonth() ? cell.isToday() ? "今天" : cell.isTomorrow() ? "明天"
                            : cell.isDayAfterTomorrow() ? "后天" : Integer.toString(cell.getValue()) : Integer.toString(cell
                            .getValue()));
                    // Outside range mode a selected cell gets the start caption, whose text
                    // depends on showToday.
                    if (cell.isSelected() && rangeEnabled != CalendarPickerView.SelectionMode.RANGE) {
                        cellIn.setText(showToday ? "看房" : "入住");
                        cellIn.setVisibility(VISIBLE);
                    } else if (cell.isSelected() && rangeEnabled == CalendarPickerView.SelectionMode.RANGE) {
                        // In range mode the range's first cell, or a first-selected one, gets the
                        // start caption and the last cell the end caption; middle cells get none.
                        if (cell.getRangeState() == RangeState.FIRST || cell.isFirstSelected()) {
                            cellIn.setText(showToday ? "看房" : "入住");
                            cellIn.setVisibility(VISIBLE);
                        } else if (cell.getRangeState() == RangeState.LAST) {
                            cellIn.setText("退房");
                            cellIn.setVisibility(VISIBLE);
                        }
                        // A holiday name replaces the day text; here selected and middle cells
                        // draw it white.
                        if (!TextUtils.isEmpty(cell.getStrHoliday())) {
                            if ((cell.getRangeState() == RangeState.MIDDLE || cell.isSelected())) {
                                SpannableString span = new SpannableString(cell.getStrHoliday());
                                span.setSpan(
                                        new ForegroundColorSpan(getResources().getColor(R.color.colorWhite)),
                                        0,
                                        cell.getStrHoliday().length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                cellView.setText(span);
                            } else {
                                if (cell.isSelectable()) {
                                    SpannableString span = new SpannableString(cell.getStrHoliday());
                                    span.setSpan(new ForegroundColorSpan(getResources().getColor(
                                            R.color.color_common_purple)), 0, cell.getStrHoliday().length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    cellView.setText(span);
                                } else {
                                    cellView.setText(cell.getStrHoliday());
                                }
                            }
                        }
                    } else {
                        RangeState status = cell.getRangeState();
                        if (cell.isSelected() && cell.isFirstSelected()) {
                            cellIn.setText("入住");
                            cellIn.setVisibility(VISIBLE);
                        } else if (cell.isSelected() && status == RangeState.LAST) {
                            cellIn.setText("退房");
                            cellIn.setVisibility(VISIBLE);
                        }
                        // Unselected cells draw a holiday name in purple when selectable, in the
                        // default colour otherwise.
                        if (!TextUtils.isEmpty(cell.getStrHoliday())) {
                            if (cell.isSelectable()) {
                                SpannableString span = new SpannableString(cell.getStrHoliday());
                                span.setSpan(new ForegroundColorSpan(getResources().getColor(
                                        R.color.color_common_purple)), 0, cell.getStrHoliday().length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                cellView.setText(span);
                            } else {
                                cellView.setText(cell.getStrHoliday());
                            }

                        }
                    }
                    // hide dates outside the month, or only disable them
                    if (displayOnly) {
                        cellView.setVisibility(cell.isCurrentMonth() ? VISIBLE : INVISIBLE);
                    } else {
                        cellView.setEnabled(cell.isCurrentMonth());
                    }
                    // Resets to white first so a previous selection background never carries over.
                    cellView.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                    // The checks run in this order, so a cell flagged both start and first gets
                    // the left semicircle; a selected cell with none of these flags gets a plain
                    // purple fill.
                    if (cell.isStartSelected()) {
                        cellView.setBackgroundResource(R.drawable.shape_date_left_semicircle);
                    } else if (cell.isFirstSelected()) {
                        cellView.setBackgroundResource(R.drawable.shape_date_circle);
                    } else if (cell.isLastSelected()) {
                        cellView.setBackgroundResource(R.drawable.shape_date_right_semicircle);
                    } else if (cell.isSelected()) {
                        cellView.setBackgroundColor(getResources().getColor(R.color.color_common_purple));
                    }
                    cellView.setSelectable(cell.isSelectable());
                    cellView.setSelected(cell.isSelected());
                    cellView.setCurrentMonth(cell.isCurrentMonth());
                    cellView.setToday(cell.isToday());
                    // The descriptor is kept on the container so code holding the view can look
                    // its cell up.
                    v.setTag(cell);
                }
            } else {
                weekRow.setVisibility(GONE);
            }
        }
        Logr.d("MonthView.init took %d ms", System.currentTimeMillis() - start);
    }

    /**
     * Sets the text after the first newline to minSize pixels; for "12\nAB" the span covers
     * indexes 3 to 5. With no newline, indexOf gives -1 and the span covers the whole string.
     */
    private Spannable changeSize(String content) {
        int l = content.length();
        int i = content.indexOf("\n");
        Spannable WordtoSpan = new SpannableString(content);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(minSize), i + 1, l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return WordtoSpan;
    }

    /**
     * Takes a View visibility constant and applies it to the month title.
     */
    public void titleVisibility(int status) {
        title.setVisibility(status);
    }

    /**
     * True only when the title is VISIBLE; INVISIBLE and GONE both give false.
     */
    public boolean getVisibity() {
        return (title.getVisibility() == VISIBLE);
    }

    /**
     * Receives the descriptor of a clicked cell and its view.
     */
    public interface Listener {
        void handleClick(MonthCellDescriptor cell, View view);
    }
}
