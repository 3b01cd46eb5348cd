/*
 * Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd.jsbridge), a library that no
 * registry serves (not served on Maven Central): when a page has loaded it gives the page the
 * bridge's script and sends the messages queued while it loaded.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * The library's client also intercepts the bridge's url scheme; this one hooks only page
     * events.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageReady();
    }
}
