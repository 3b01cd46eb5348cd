/*
 * Runs a repeating timer on the view's message queue. After SHOW_TIME, scrollStart asks the
 * listener to prepare and start the scroll-out, and SCROLL_TIME later scrollStop swaps in the next
 * item and schedules the next round. Attaching to a window starts the cycle, detaching removes
 * both pending callbacks, and reset restarts the wait for the current item. Only the listener
 * changes the text.
 */
package com.melranex.bgy_home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页公告栏：每条显示一段时间后滚走，由监听者换上下一条（onScrollStart 滚出，onScrollStop 换条）
 */
public class AutoVerticalScrollTextView extends TextView {
    /** 每条停留时间 */
    private static final long SHOW_TIME = 3000;
    /** 滚出动画时长，与首页的滚动动画一致 */
    private static final long SCROLL_TIME = 800;

    private ScrollStatusListener scrollStatusListener;
    private boolean needUserAnmation = true;

    public interface ScrollStatusListener {
        void onScrollPrepare();

        void onScrollStart();

        void onScrollStop();
    }

    private final Runnable scrollStart = new Runnable() {
        @Override
        public void run() {
            // With animation off or no listener set, the chain stops here and is not scheduled
            // again until reset.
            if (needUserAnmation && scrollStatusListener != null) {
                scrollStatusListener.onScrollPrepare();
                scrollStatusListener.onScrollStart();
                postDelayed(scrollStop, SCROLL_TIME);
            }
        }
    };

    private final Runnable scrollStop = new Runnable() {
        @Override
        public void run() {
            scrollStatusListener.onScrollStop();
            postDelayed(scrollStart, SHOW_TIME);
        }
    };

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollStatusListener(ScrollStatusListener scrollStatusListener) {
        this.scrollStatusListener = scrollStatusListener;
    }

    /** 只有一条时不必滚动 */
    public void setNeedUserAnmation(boolean needUserAnmation) {
        this.needUserAnmation = needUserAnmation;
    }

    /** 当前这条重新计时 */
    public void reset() {
        // Removes both callbacks first, so a reset in the middle of a scroll does not leave two
        // cycles running.
        removeCallbacks(scrollStart);
        removeCallbacks(scrollStop);
        postDelayed(scrollStart, SHOW_TIME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the view leaves the window, so no callback runs on a detached view.
        removeCallbacks(scrollStart);
        removeCallbacks(scrollStop);
        super.onDetachedFromWindow();
    }
}
