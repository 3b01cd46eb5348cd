/*
 * Extends ScrollView with two tagged children found once after inflation. On each scroll, the
 * header can be shifted down by half the scroll, up to its own height, and the scroll listener
 * gets the position and the header height. When the page is at the top and the finger pulls down,
 * the zoom view's layout height grows by half the pull. On release, an animator brings it back to
 * the height recorded at the first pull and then calls onZoomFinish.
 */
package com.melranex.bgy_my.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可下拉放大顶图的滚动页面。布局里tag为"header"的子View是页头：页面滚动时报告滚动位置；
 * tag为"zoom"的子View（顶图）在页面已到顶还往下拉时被拉高，松手后弹回原高度。
 */
public class PullZoomView extends ScrollView {

    /** 手指移动的距离与顶图拉高的比例 */
    private static final float SENSITIVE = 2f;
    /**
     * Duration of the return animation, in milliseconds.
     */
    private static final int RESTORE_TIME = 200;

    private View headerView;
    private View zoomView;
    private boolean isParallax = true;
    /**
     * Height of the zoom view before any pull, recorded on the first zoom and kept for the view's
     * lifetime; -1 means not yet recorded.
     */
    private int originHeight = -1;
    /**
     * Y position the pull distance is measured from; it moves along with the finger while the page
     * is not at the top.
     */
    private float downY;
    /**
     * True from the first zooming move until release, so moving back up keeps the gesture in zoom
     * mode, with the height held at least at the original.
     */
    private boolean isZooming;
    private OnPullZoomListener onPullZoomListener;
    private OnScrollListener onScrollListener;

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewWithTag searches this view and its descendants; either result may be null, which
        // turns off that feature.
        headerView = findViewWithTag("header");
        zoomView = findViewWithTag("zoom");
        // 标记只用来找到顶图，清掉后图片加载（Glide）可以使用它的tag
        if (zoomView != null) {
            zoomView.setTag(null);
        }
    }

    /** 页头是否以一半的速度跟随滚动 */
    public void setIsParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (headerView == null) {
            return;
        }
        if (isParallax) {
            // Half the scroll, capped at the header height: a scroll of 300 with a 400 header
            // gives 150, and a scroll of 600 gives 200.
            headerView.setTranslationY(Math.min(t, headerView.getHeight()) / 2f);
        }
        if (onScrollListener != null) {
            onScrollListener.onHeaderScroll(t, headerView.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a zoom view, ScrollView's own handling is used unchanged.
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Zooming starts only at scroll position 0 with a downward pull; once zooming,
                // upward moves are still consumed, with the height kept at no less than the
                // original.
                if (getScrollY() == 0 && (dy > 0 || isZooming)) {
                    if (originHeight < 0) {
                        originHeight = zoomView.getHeight();
                    }
                    isZooming = true;
                    // A 120px pull with SENSITIVE 2 adds 60px, so a 300px image becomes 360px.
                    setZoomHeight(originHeight + (int) (Math.max(dy, 0) / SENSITIVE));
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZoom(originHeight, zoomView.getLayoutParams().height);
                    }
                    // Consumed so the ScrollView does not also scroll.
                    return true;
                }
                // 还没滚到顶：从到顶的位置开始算下拉距离
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isZooming) {
                    isZooming = false;
                    // Returns true so the ScrollView does not see the release.
                    restore();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        // Sets an explicit pixel height, replacing any match_parent or wrap_content value.
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    /** 顶图弹回原高度后通知放大结束 */
    private void restore() {
        // Animates from the current height back to originHeight.
        ValueAnimator animator = ValueAnimator.ofInt(zoomView.getLayoutParams().height, originHeight);
        animator.setDuration(RESTORE_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onPullZoomListener != null) {
                    onPullZoomListener.onZoomFinish();
                }
            }
        });
        animator.start();
    }

    /** 下拉放大的回调 */
    public static class OnPullZoomListener {
        /**
         * Empty by default, so callers override only the callbacks they need.
         */
        public void onPullZoom(int originHeight, int currentHeight) {
        }

        public void onZoomFinish() {
        }
    }

    /** 页面滚动的回调：currentY当前滚动位置，maxY页头高度 */
    public static class OnScrollListener {
        /**
         * currentY is the raw scroll offset and is not capped at maxY.
         */
        public void onHeaderScroll(int currentY, int maxY) {
        }
    }
}
