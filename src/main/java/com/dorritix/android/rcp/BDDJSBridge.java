/*
 * Exposes methods that JavaScript in a WebView can call: open a URL in BDDWebViewActivity, close
 * the hosting activity, fetch a JSON request payload, and report a signed agreement. Each
 * annotated method only forwards to a private helper. The activity and the optional listener are
 * fixed at construction and shared by every call.
 */
package com.dorritix.android.rcp;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.ui.BDDWebViewActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;

public class BDDJSBridge {

    public interface SignAgreementListener {
        void onSignAgreementSuccess();
    }

    private Activity activity;
    private SignAgreementListener signListener;

    public BDDJSBridge(Activity activity) {
        // With a null listener, sign-success reports from the page are ignored.
        this(activity, null);
    }

    public BDDJSBridge(Activity activity, SignAgreementListener signListener) {
        this.activity = activity;
        this.signListener = signListener;
    }

    @JavascriptInterface
    public void openUrl(String title, String url) {
        openWebPage(title, url);
    }

    @JavascriptInterface
    public void closePage() {
        if (activity != null) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public String getRequestData() {
        return buildRequestData();
    }

    @JavascriptInterface
    public void onSignAgreementSuccess() {
        notifySignSuccess();
    }

    /**
     * Builds a flat string map and serialises it with fastjson. device_type and version are fixed
     * literals, and timestamp is the current epoch milliseconds. The other values are read from
     * BDDTechSupport and CommonUtils on each call, so the payload reflects the state at that
     * moment.
     */
    private String buildRequestData() {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", BDDTechSupport.getInstance().getAppId());
        map.put("device_id", CommonUtils.getDeviceId(BDDTechSupport.getInstance().getAppContext()));
        map.put("device_type", "1");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("version", "1.0.2");
        map.put("app_type_identity", BDDTechSupport.getInstance().getAppContext().getPackageName());
        map.put("x_token", BDDTechSupport.getInstance().getToken());
        return JSON.toJSONString(map);
    }

    /**
     * Passes title and url as intent extras under those keys. Unlike closePage, this uses activity
     * without a null check, so the activity must be non-null when the page calls openUrl.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(activity, BDDWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private void notifySignSuccess() {
        if (signListener != null) {
            signListener.onSignAgreementSuccess();
        }
    }
}
