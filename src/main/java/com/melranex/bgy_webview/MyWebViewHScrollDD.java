/*
 * Keeps horizontal swipes inside this bridge web view. On each touch-move it compares the sideways
 * and up-down movement since the previous event, and when the gesture is mostly sideways it asks
 * the parent views not to take over the touch stream. When the gesture ends it releases that
 * request. Every event still goes on to the normal web view handling. Client setup always goes
 * through the bridgeWebViewClient field: setWebViewClient ignores its argument and installs that
 * field only when it is non-null.
 */
package com.melranex.bgy_webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class MyWebViewHScrollDD extends BridgeWebView {
    /**
     * Set to true on a move step that is more horizontal than vertical and to false otherwise; the
     * shown code only writes it.
     */
    boolean mScroll = false;
    /**
     * Coordinates of the previous event, not of the gesture start, so each move is judged only by
     * its own step.
     */
    float x = 0;
    float y = 0;

    private Context context;
    public BgyWebViewClient bridgeWebViewClient;

    public MyWebViewHScrollDD(Context context) {
        super(context);
        this.context = context;
    }

    public MyWebViewHScrollDD(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyWebViewHScrollDD(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Calls super directly, bypassing the setWebViewClient override below; a null client is
     * ignored.
     */
    public void setBridgeWebViewClient(BgyWebViewClient bridgeWebViewClient) {
        if (bridgeWebViewClient != null) {
            super.setWebViewClient(bridgeWebViewClient);
        }

    }

    /**
     * 控制手势向左向右横滑
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("ldd2", "webview  ACTION_DOWN按下了。。。。");
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("ldd2", "webview  ACTION_MOVE滑动了。。。。");
                // Example: from (100,50) to (112,54), |dx|=12 exceeds |dy|=4, so interception is
                // blocked; an equal split such as 5 and 5 takes the else branch.
                if (Math.abs(x - event.getX()) > Math.abs(y - event.getY())) {
                    requestDisallowInterceptTouchEvent(true);
                    mScroll = true;
                    Log.e("ldd2", "viewview  拦截了。。。。");
                } else {
                    mScroll = false;
                }

                // Stored after the comparison, so the next move is measured from this event.
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Lets parents intercept again, so the next gesture starts unblocked.
                requestDisallowInterceptTouchEvent(false);
                Log.e("ldd2", "webview  ACTION_UP抬起了。。。。");
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Runs in every branch, so the web page still receives the event whatever was decided
        // above.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected BridgeWebViewClient generateBridgeWebViewClient() {
        // Supplies a plain BridgeWebViewClient bound to this view.
        return new BridgeWebViewClient(this);
    }

    @Override
    public void setWebViewClient(android.webkit.WebViewClient client) {
        if (bridgeWebViewClient != null) {
            super.setWebViewClient(bridgeWebViewClient);
        }
    }
}
