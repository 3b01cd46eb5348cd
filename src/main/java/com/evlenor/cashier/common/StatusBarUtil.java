/*
 * Sets a white status bar with dark icons on the activity's window.
 */
package com.evlenor.cashier.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /** 白底深色字的状态栏 */
    public static void setStatusBarLightStyle(Activity activity) {
        // Below API 23 the light status bar flag does not exist, so nothing is changed on those
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces every flag at once, so any other UI flags set earlier
            // on the decor view are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
