/*
 * Shows a jsbridge WebView in a fragment with an action bar and a progress bar. getInstance packs
 * the address or HTML, TYPE and title into the arguments, and onCreateView reads them back to set
 * the title and load the page. The fragment acts as BgyWebViewClient's listener: page start and
 * finish toggle the progress bar, and link callbacks dial a number or open the pay or
 * electronic-contract screen with the reservationId taken from the link.
 */
package com.melranex.bgy_webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_my.electronic.BgyElectornicActivity;
import com.melranex.bgy_pay.BgyPayActivity;

/**
 * 网页页：TYPE为1时BGYURL是网页内容（HTML），否则是网址；标题取TITLE，没有时取网页标题
 */
public class BgyWebViewFragment extends Fragment implements BgyWebViewClient.OnBgyWebViewClientListener {

    /** 返回键：网页仍是currentUrl时改为打开jumpUrl */
    public String jumpUrl;
    public String currentUrl;
    private MyWebViewHScrollDD webView;
    private ProgressBar progressBar;

    /**
     * Create the fragment through this factory. onCreateView calls getArguments() without a null
     * check, so a fragment built any other way fails there.
     */
    public static BgyWebViewFragment getInstance(String url, int type, String title) {
        BgyWebViewFragment fragment = new BgyWebViewFragment();
        Bundle args = new Bundle();
        args.putString(BgyWebViewActivity.BGYURL, url);
        args.putInt(BgyWebViewActivity.TYPE, type);
        args.putString(BgyWebViewActivity.TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bgy_webview_fragment, container, false);
        final ActionBar actionBar = (ActionBar) view.findViewById(R.id.actionBar);
        progressBar = (ProgressBar) view.findViewById(R.id.horizontal_progress_native);
        webView = (MyWebViewHScrollDD) view.findViewById(R.id.webview);
        // If the title is empty here, onReceivedTitle below fills the bar from the page's own
        // title.
        final String title = getArguments().getString(BgyWebViewActivity.TITLE);
        if (!TextUtil.isEmpty(title)) {
            actionBar.setTitle(title);
        }
        //拥有此方法，h5中一些没有注册的方法调用就不会报错了
        webView.setDefaultHandler(new DefaultHandler());
        // Passing this fragment as the listener routes the client's page and link events to the
        // methods below.
        webView.setBridgeWebViewClient(new BgyWebViewClient(webView, this, getActivity()));
        // WebView turns DOM storage (localStorage) off by default, so pages that use it need this
        // setting.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // title is captured once from the arguments. Once a TITLE was given, the page
                // title never replaces it.
                if (TextUtil.isEmpty(title) && !TextUtil.isEmpty(pageTitle)) {
                    actionBar.setTitle(pageTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value, for example 40 when a
                // later page starts loading.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getArguments().getString(BgyWebViewActivity.BGYURL);
        // getInt returns 0 when TYPE is missing, so by default BGYURL is loaded as an address.
        if (getArguments().getInt(BgyWebViewActivity.TYPE) == 1) {
            // Here BGYURL holds markup, which is rendered as UTF-8 text/html.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            // The headers from Utils.webviewNeedHead() go with this first request only, not with
            // later navigations.
            webView.loadUrl(url, Utils.webviewNeedHead());
        }
        return view;
    }

    public MyWebViewHScrollDD getWebView() {
        return webView;
    }

    @Override
    public void onPageStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinish() {
        progressBar.setVisibility(View.GONE);
    }

    /** tel为"tel:号码" */
    @Override
    public void onTelPhone(String tel) {
        // Everything after the first "tel:" is dialed, for example "tel:400123" gives "400123".
        // Without "tel:", indexOf returns -1 and the text from index 3 onward is used.
        Utils.telPhone(getActivity(), tel.substring(tel.indexOf("tel:") + 4));
    }

    /** 支付页：预订的reservationId在网址里 */
    @Override
    public void onGotoPay(String url) {
        Intent intent = new Intent(getActivity(), BgyPayActivity.class);
        // getQueryParameter returns null when the link has no reservationId, and that null becomes
        // the extra.
        intent.putExtra("reservationId", Uri.parse(url).getQueryParameter("reservationId"));
        startActivity(intent);
    }

    /** 电子合同：签约的预订reservationId在网址里 */
    @Override
    public void onGotoElectornic(String url) {
        Intent intent = new Intent(getActivity(), BgyElectornicActivity.class);
        // The reservationId query value is stored under the extra key "reservationNo", unlike in
        // onGotoPay.
        intent.putExtra("reservationNo", Uri.parse(url).getQueryParameter("reservationId"));
        startActivity(intent);
    }
}
