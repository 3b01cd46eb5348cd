/*
 * Singleton that holds the host app's AppInterface from registration until the pay result, and
 * builds the JSON string passed to it. Callers read getAppInterface and check it for null, because
 * unregisterAppInterface clears it.
 */
package com.evlenor.cashier;

import android.text.TextUtils;

import com.evlenor.cashier.common.JsonUtils;

import org.json.JSONObject;

/**
 *  描述 AppInterface 管理类
 */
public class AppInterfaceManager {

    private AppInterface mAppInterface;

    private static AppInterfaceManager sInstance;

    private AppInterfaceManager() {

    }

    public static AppInterfaceManager getInstance() {
        if (sInstance == null) {
            synchronized (AppInterfaceManager.class) {
                if (sInstance == null) {
                    sInstance = new AppInterfaceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册AppInterface，接收支付结果回调
     */
    public void registerAppInterface(AppInterface appInterface) {
        // Rejecting null keeps a registered callback non-null until unregisterAppInterface is
        // called.
        if (appInterface == null) {
            throw new NullPointerException("appInterface is null!");
        }
        mAppInterface = appInterface;
    }

    public void unregisterAppInterface() {
        mAppInterface = null;
    }

    public AppInterface getAppInterface() {
        return mAppInterface;
    }

    /**
     * 将支付结果打包成Json形式。
     */
    public static String pkgResult(String resultCode, String resultMsg, String payType) {
        JSONObject res = new JSONObject();
        JsonUtils.put(res, AppInterface.ResultKey.RESULT_CODE, resultCode);
        JsonUtils.put(res, AppInterface.ResultKey.RESULT_MSG, resultMsg);
        // payType is left out when it is null or empty, so a failure built with null holds only
        // two keys, e.g. {"resultCode":"9002","resultMsg":msg}.
        if (!TextUtils.isEmpty(payType)) {
            JsonUtils.put(res, AppInterface.ResultKey.PAY_TYPE, payType);
        }
        return res.toString();
    }
}
