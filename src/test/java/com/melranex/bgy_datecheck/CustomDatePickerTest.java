/*
 * Checks that CustomDatePicker keeps the handed-back time within the start and end given to its
 * constructor. Each click on tv_select passes the wheels' current time, as "yyyy-MM-dd HH:mm", to
 * the handler, which collects it in times. drag() imitates a finger on one wheel by sending down,
 * move and up events.
 */
package com.melranex.bgy_datecheck;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melranex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDatePickerTest {

    /** A time outside the range opens at its start; rolling to the last year keeps month, day and time within its end. */
    @Test
    public void picksOnlyWithinTheRange() {
        final List<String> times = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDatePicker picker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            public void handle(String time) {
                times.add(time);
            }
        }, "2024-03-15 10:30", "2025-02-10 08:00");
        picker.setIsLoop(false);
        // 2023-01-01 is before the start of 2024-03-15 10:30, so the wheels open at the start, and
        // the start is the first time handled.
        picker.show("2023-01-01 00:00");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_select).performClick();
        // The second show reuses the same dialog, so its views are still found through dialog.
        picker.show("2024-07-20 12:45");
        // A -1000 px drag moves the year wheel far enough to reach 2025, the last year; month, day
        // and time then fall back to the end, 2025-02-10 08:00, even though 07-20 12:45 was shown.
        drag((DatePickerView) dialog.findViewById(R.id.year_pv), -1000);
        dialog.findViewById(R.id.tv_select).performClick();
        assertEquals(List.of("2024-03-15 10:30", "2025-02-10 08:00"), times);
    }

    private static void drag(DatePickerView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; the finger goes down at y=500 and moves and lifts
        // at 500+dy.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 500 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 500 + dy, 0));
    }
}
