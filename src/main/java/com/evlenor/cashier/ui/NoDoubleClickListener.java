/*
 * Wraps a click handler so that onNoDoubleClick runs only when more than 1000 ms have passed since
 * the last accepted click. Subclasses put their click logic in onNoDoubleClick.
 */
package com.evlenor.cashier.ui;

import android.view.View;

import java.util.Calendar;

/**
 * 防止控件重复点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    // 上次点击的时间
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A dropped click leaves lastClickTime unchanged, and the test is strictly greater, so a
        // click exactly 1000 ms after an accepted one is still dropped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {// 过滤掉重复点击

            lastClickTime = currentTime;

            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
