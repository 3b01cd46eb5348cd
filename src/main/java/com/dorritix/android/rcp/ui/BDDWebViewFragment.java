/*
 * Hosts a WebView that loads one URL with JavaScript on and exposes a BDDJSBridge to the page
 * under the name "bdd". newInstance stores the URL in both a field and the arguments bundle, and
 * passes the listener only through the field. initViews falls back to the arguments when the field
 * is empty, then configures the view and loads the page.
 */
package com.dorritix.android.rcp.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorritix.android.rcp.BDDJSBridge;
import com.dorritix.android.rcp.R;

/**
 *  描述 WebViewFragment
 */
public class BDDWebViewFragment extends BDDBaseFragment{

    private static final String ARG_URL = "url";

    private String url;

    private WebView webView;

    /**
     * Held only in this field and not in the arguments, so a fragment rebuilt from its arguments
     * gives the bridge a null listener.
     */
    private BDDJSBridge.SignAgreementListener bridgeCallback;

    public static BDDWebViewFragment newInstance(String url) {
        return newInstance(url,null);
    }

    public static BDDWebViewFragment newInstance(String url, BDDJSBridge.SignAgreementListener listener) {
        BDDWebViewFragment fragment = new BDDWebViewFragment();
        fragment.url = url;
        fragment.bridgeCallback = listener;
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    int getLayoutId() {
        return R.layout.bdd_fragment_web_view;
    }

    @Override
    void initViews() {
        // A fragment the system restores has only its arguments.
        if (url == null) {
            url = getArguments().getString(ARG_URL);
        }
        webView = (WebView) getRootView().findViewById(R.id.bdd_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Clearing the cache just before loadUrl makes each open fetch the page afresh rather than
        // from cached content.
        webView.clearCache(true);
        webView.addJavascriptInterface(new BDDJSBridge(getActivity(), bridgeCallback), "bdd");
        webView.loadUrl(url);
    }

    @Override
    void dismissProgress() {

    }

}
