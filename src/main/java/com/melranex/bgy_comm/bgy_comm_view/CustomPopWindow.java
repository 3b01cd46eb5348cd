/*
 * Popup window assembled by the nested PopupWindowBuilder: the builder setters write straight into
 * a private CustomPopWindow, and create() calls build(). build() makes the focusable PopupWindow
 * and applies animation, outside-touch behaviour and a dismiss hook. The show methods first dim
 * the host Activity window when dimming is on, and onDismiss restores full opacity before
 * forwarding to the caller's listener. Instances reach callers only through create(), so
 * mPopupWindow is always built before any show or dismiss.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 由PopupWindowBuilder构造的弹出窗：可设大小、动画、点外部是否关闭、弹出时背景变暗
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private Context mContext;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mIsOutside = true;
    private boolean mIsBackgroundDark;
    private float mBackgroundDarkValue = 0.7f;
    /**
     * -1 keeps the platform's default animation.
     */
    private int mAnimationStyle = -1;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // The last argument makes the popup focusable, so it takes key input.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOutsideTouchable(mIsOutside);
        // A background drawable is set, kept transparent so that only the content view is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!mIsOutside) {
            // 点在窗口外的触摸不关闭窗口
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the event, so an ACTION_OUTSIDE event or a press
                    // outside the content bounds never reaches the dismiss handling; every other
                    // event returns false and works as usual.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE
                            || (event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() < 0
                            || event.getY() < 0 || event.getX() >= v.getWidth() || event.getY() >= v.getHeight()));
                }
            });
        }
        // Registering this object lets onDismiss undo the dimming however the popup was closed.
        mPopupWindow.setOnDismissListener(this);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        // Example: with dimming on and the default 0.7, the Activity window drops to 70% opacity
        // until onDismiss sets it back to 1.
        setBackgroundAlpha(mBackgroundDarkValue);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(mBackgroundDarkValue);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private void setBackgroundAlpha(float alpha) {
        // Does nothing unless dimming was enabled and the context is an Activity, since the window
        // is reached through the Activity.
        if (mIsBackgroundDark && mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public static class PopupWindowBuilder {
        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            popWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            popWindow.mWidth = width;
            popWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            popWindow.mIsOutside = dismiss;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            popWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /** 背景变暗后的透明度，0~1 */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            popWindow.mBackgroundDarkValue = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            popWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            popWindow.mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return popWindow.build();
        }
    }
}
