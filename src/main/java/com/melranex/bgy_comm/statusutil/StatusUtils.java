/*
 * Makes the status bar coloured or transparent with content drawn beneath it, and sets the status
 * bar text dark or light. It also moves views down by the status bar height so they are not
 * covered.
 */
package com.melranex.bgy_comm.statusutil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melranex.R;

/**
 * 沉浸式状态栏：内容延伸到状态栏下，状态栏颜色与文字颜色可调
 */
public class StatusUtils {

    /**
     * @param useThemeColor 状态栏用主题色，否则透明
     * @param lightText     状态栏文字为浅色，否则为深色
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean lightText) {
        setStatusBarWithAlpha(activity, useThemeColor, lightText, 255);
    }

    /** alpha为主题色的透明度，0~255 */
    public static void setStatusBarWithAlpha(Activity activity, boolean useThemeColor, boolean lightText, int alpha) {
        // Does nothing below API 21, where Window.setStatusBarColor is unavailable.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag would override the colour, and setStatusBarColor takes effect
        // only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int theme = activity.getResources().getColor(R.color.colorTheme);
        // The theme colour's own alpha is replaced: alpha 128 gives the theme colour at half
        // opacity.
        window.setStatusBarColor(useThemeColor
                ? Color.argb(alpha, Color.red(theme), Color.green(theme), Color.blue(theme)) : Color.TRANSPARENT);
        // This replaces all system UI flags, so the text-colour flag must be set afterwards by
        // setStatusTextColor; reversing the two calls would lose it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusTextColor(!lightText, activity);
    }

    /** dark为true时状态栏文字为深色 */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, keeping the layout
        // flags set earlier.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 顶部占位栏留出状态栏的高度 */
    public static void initState(View bar, Activity activity) {
        if (bar == null || activity == null) {
            return;
        }
        bar.setPadding(bar.getPaddingLeft(), getStatusBarHeight(activity), bar.getPaddingRight(), bar.getPaddingBottom());
    }

    /** 标题栏下移一个状态栏的高度 */
    public static void setMarginstopBarHeight(View view, Activity activity) {
        if (view == null || activity == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The margin is replaced, not added to, so calling this twice does not move the view
        // further.
        lp.topMargin = getStatusBarHeight(activity);
        view.setLayoutParams(lp);
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform dimension resource, and is 0 when that resource is
        // missing.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
