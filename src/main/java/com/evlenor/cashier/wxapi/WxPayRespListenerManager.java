/*
 * Process-wide registry that passes a WeChat SDK payment response (BaseResp) to registered
 * listeners. getInstance creates the single instance on its first call, and later calls return
 * that instance. Callers register a listener and later unregister it, and onWxPayResp hands one
 * response to each listener in registration order.
 */
package com.evlenor.cashier.wxapi;

import android.support.annotation.NonNull;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信支付回调管理者
 */
public class WxPayRespListenerManager {

    private static WxPayRespListenerManager sInstance;
    private List<OnWxPayRespListener> mWxPayRespListeners;

    private WxPayRespListenerManager() {
        mWxPayRespListeners = new ArrayList<>();
    }

    public static WxPayRespListenerManager getInstance() {
        if (sInstance == null) {
            synchronized (WxPayRespListenerManager.class) {
                if (sInstance == null) {
                    sInstance = new WxPayRespListenerManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * 注册
     */
    public void registerWxPayRespListener(@NonNull OnWxPayRespListener listener) {
        // A listener already in the list (by equals) is not added again, so it is called once per
        // response.
        if (mWxPayRespListeners.contains(listener)) {
            return;
        }

        mWxPayRespListeners.add(listener);
    }

    /**
     * 取消注册
     */
    public void unregisterWxPayRespListener(@NonNull OnWxPayRespListener listener) {
        if (mWxPayRespListeners.contains(listener)) {
            mWxPayRespListeners.remove(listener);
        }
    }

    public void onWxPayResp(BaseResp baseResp) {
        // Listeners must not register or unregister from inside onPayResp, because changing the
        // ArrayList during this loop makes its iterator throw ConcurrentModificationException.
        for (OnWxPayRespListener listener : mWxPayRespListeners) {
            listener.onPayResp(baseResp);
        }
    }

}
