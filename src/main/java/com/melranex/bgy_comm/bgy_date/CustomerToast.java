/*
 * Keeps a long toast on screen past its normal limit by showing it again every REPEAT_MILLIS,
 * until duration milliseconds have passed since show() or until hide() is called.
 */
package com.melranex.bgy_comm.bgy_date;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 可长时间显示的提示：在duration毫秒内反复显示，直到hide()
 */
public class CustomerToast {

    private static final int REPEAT_MILLIS = 3000;

    private final Toast toast;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long shownAt;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Example: duration 10000 re-shows the toast at 3 s, 6 s and 9 s; the check at 12 s
            // sees 12000 elapsed and cancels it.
            if (SystemClock.uptimeMillis() - shownAt < duration) {
                toast.show();
                handler.postDelayed(this, REPEAT_MILLIS);
            } else {
                toast.cancel();
            }
        }
    };

    private CustomerToast(Context context, String text, int duration) {
        this.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        this.duration = duration;
    }

    public static CustomerToast makeText(Context context, String text, int duration) {
        return new CustomerToast(context, text, duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        shownAt = SystemClock.uptimeMillis();
        // Dropping any pending repeat first means a second show() restarts the timing instead of
        // running two chains.
        handler.removeCallbacks(repeat);
        toast.show();
        handler.postDelayed(repeat, REPEAT_MILLIS);
    }

    public void hide() {
        handler.removeCallbacks(repeat);
        toast.cancel();
    }
}
