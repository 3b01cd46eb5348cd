/*
 * Tests the date picker fragment in a bare activity by tapping day cells the way a finger would.
 * tap() walks every month view, week row and cell, and clicks the first cell whose
 * MonthCellDescriptor tag is in its own month and equals the given date. day() builds
 * local-midnight dates so they compare equal to the cell dates. The single test records what
 * arrives at onSelectedStart; the range test records the check-in and check-out passed to
 * onSelected.
 */
package com.melranex.bgy_comm.bgy_date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectDateFragmentTest {
    /**
     * The list is fresh for each test and holds dates in the order the listeners received them.
     */
    private final List<Date> picked = new ArrayList<>();

    @Test
    public void singleModePicksTheViewingDay() {
        // The single test records only onSelectedStart, so a pick must arrive there to pass.
        SelectDateFragment fragment = show(SelectDateFragment.newInstance(new SelectDateFragment.SelectDateMoreLisener() {
            public void onSelected(Date date, Date date2) {
            }

            public void onSelectedStart(Date date) {
                picked.add(date);
            }

            public void onCancel() {
            }
        }, new Date(), new Date(), true, false, true));
        // One tap is enough: the day is handed on and the picker closes.
        tap(fragment, day(3));
        assertEquals(List.of(day(3)), picked);
        assertFalse(fragment.isAdded());
    }

    /** Days outside today..today+90 can't be picked, an earlier day starts over, the same day twice is no stay. */
    @Test
    public void rangeNeedsALaterSelectableCheckOut() throws InterruptedException {
        SelectDateFragment fragment = show(SelectDateFragment.newInstance(new SelectDateFragment.SelectDateListener() {
            public void onSelected(Date date, Date date2) {
                picked.add(date);
                picked.add(date2);
            }

            public void onCancel() {
            }
        }, null, null));
        // Trace of the taps: -1 is before today and 95 is past today+90, so both are ignored; 5
        // starts a range; 2 is earlier, so the range starts over at 2; a second 2 is the same day
        // and gives no stay. None of these reach onSelected.
        for (int offset : new int[]{-1, 95, 5, 2, 2}) {
            tap(fragment, day(offset));
        }
        assertEquals(0, picked.size());
        Thread.sleep(600); // the picker ignores a check-out tapped within 500 ms of the last one
        tap(fragment, day(5));
        // Check-in comes first and check-out second.
        assertEquals(List.of(day(2), day(5)), picked);
        assertFalse(fragment.isAdded());
    }

    private static SelectDateFragment show(SelectDateFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment.show(activity.getSupportFragmentManager(), null);
        // The looper is idled so the fragment's view exists before tap() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static Date day(int fromToday) {
        Calendar cal = Calendar.getInstance();
        // Offsets may be negative or cross the end of a month or year; Calendar.add carries them
        // over.
        cal.add(Calendar.DATE, fromToday);
        // Clearing the time of day lets equals match the cell dates, which the lookup in tap
        // relies on.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** Taps the day's cell in the month views, as a finger would; a day not shown is not tapped. */
    private static void tap(SelectDateFragment fragment, Date date) {
        CalendarPickerView picker = fragment.getView().findViewById(com.melranex.R.id.calendar_view);
        ListAdapter months = picker.getAdapter();
        for (int m = 0; m < months.getCount(); m++) {
            // Each month view is built fresh from the adapter, so months off-screen can be tapped
            // too.
            MonthView month = (MonthView) months.getView(m, null, picker);
            for (int w = 0; w < month.grid.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) month.grid.getChildAt(w);
                for (int d = 0; d < week.getChildCount(); d++) {
                    View cell = week.getChildAt(d);
                    MonthCellDescriptor descriptor = (MonthCellDescriptor) cell.getTag();
                    // The null check skips cells with no tag, and isCurrentMonth keeps a day from
                    // being matched in a neighbouring month's spill-over cells.
                    if (descriptor != null && descriptor.isCurrentMonth() && descriptor.getDate().equals(date)) {
                        cell.performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
    }
}
