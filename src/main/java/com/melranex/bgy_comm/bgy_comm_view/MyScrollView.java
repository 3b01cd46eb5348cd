/*
 * Extends ScrollView to pass every scroll change to one registered listener, after the framework
 * has handled the change.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class MyScrollView extends ScrollView {

    public interface ScrollViewListener {
        /**
         * @param x       水平位置
         * @param y       垂直位置
         * @param scrollY 垂直位置（同y）
         * @param oldx    原水平位置
         * @param oldy    原垂直位置
         */
        void onScrollChanged(int x, int y, int scrollY, int oldx, int oldy);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops the callbacks.
     */
    private ScrollViewListener scrollViewListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // The third argument is read from getScrollY after super has run, so it reports the
            // same vertical position as t.
            scrollViewListener.onScrollChanged(l, t, getScrollY(), oldl, oldt);
        }
    }
}
