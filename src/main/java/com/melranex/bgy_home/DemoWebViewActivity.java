/*
 * Shows a web page in a JsBridge-enabled WebView and mirrors the page title and load progress into
 * the native action bar and progress bar. onCreate runs initView, initWebView and initWebViewJs in
 * that order. initView finds the views, enables JavaScript and DOM storage, loads the url extra
 * and, when a data extra holds share JSON, turns on a share action. The other two install the
 * chrome client and register named bridge handlers, so both the intent and the page can feed
 * shareH5, which keeps only the latest share settings.
 */
package com.melranex.bgy_home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_webview.BgyWebViewClient;
import com.melranex.share.ShareData;
import com.melranex.share.ShareManager;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务快递webView
 */
public class DemoWebViewActivity extends AbstractBaseActivity implements BgyWebViewClient.OnBgyWebViewClientListener {
    //微信appId
    private static final String WEIXIN_ID = "WEIXIN_APP_ID_PLACEHOLDER";

    private BridgeWebView webView;

    private ProgressBar horizontal_progress_native;
    private String url;
    private ActionBar actionBar;

    /**
     * Handler type codes. Each registered BgyBridgeHandler carries one of them, and its handler
     * method switches on it.
     */
    private static final int WEIXINPAY = 1;     //微信
    private static final int ALIPAY = 2;    //支付宝
    private static final int LOGINUI = 3;   //登录界面
    private static final int CREATESHAREUTTON = 4;  //分享H5

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_web_view);

        initView();
        initWebView();
        initWebViewJs();
    }


    /*
     * description: 控件初始化
     */
    private void initView() {
        // Null when the launching intent has no data extra, in which case no share action is set
        // up.
        String shareData = getIntent().getStringExtra("data");
        webView = (BridgeWebView) findViewById(R.id.webview);
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        horizontal_progress_native = (ProgressBar) findViewById(R.id.horizontal_progress_native);

        //拥有此方法，h5中一些没有注册的方法调用就不会报错了
        webView.setDefaultHandler(new DefaultHandler());
        new BgyWebViewClient(webView, this, this);
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url, Utils.webviewNeedHead());
        // The JSON is parsed only after actionBar has been looked up above, because shareH5 writes
        // to it. A malformed string is printed, and the page still loads without a share action.
        if (shareData != null){
            try {
                shareH5(new JSONObject(shareData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped so the action bar keeps its previous title.
                if (!TextUtil.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is reset to 0 and hidden, so the next load starts from an empty
                // bar. For example, 40 shows the bar at 40, and a later 100 hides it.
                if (newProgress == 100) {
                    horizontal_progress_native.setProgress(0);
                    horizontal_progress_native.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (horizontal_progress_native.getVisibility() == View.GONE) {
                        horizontal_progress_native.setVisibility(View.VISIBLE);
                    }
                    horizontal_progress_native.setProgress(newProgress);//设置进度值
                    super.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    /**
     * optString yields an empty string for a missing key, so an object with only shareTitle A
     * gives title A and empty text, image and link. Each call replaces the click listener, so the
     * button shares the newest data.
     */
    private void shareH5(JSONObject mJSONObject){
        // Declared final so the anonymous click listener below can capture it.
        final ShareData shareData = new ShareData();
        shareData.setShareTitle(mJSONObject.optString("shareTitle"));
        shareData.setShareText(mJSONObject.optString("shareDesc"));
        shareData.setShareImgPath(mJSONObject.optString("shareImg"));
        shareData.setShareUrl(mJSONObject.optString("shareLink"));
        actionBar.setActionDrawable(R.mipmap.two_share_b);
        actionBar.setShowAction(true);
        actionBar.setOnClickActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.showShare(DemoWebViewActivity.this, shareData);
            }
        });
    }

    //webview js交互
    private void initWebViewJs() {
        //注册支付宝支付 js接口
        webView.registerHandler("goAlipay", new BgyBridgeHandler(ALIPAY));
        //注册微信支付 js接口
        webView.registerHandler("goWeixinpay", new BgyBridgeHandler(WEIXINPAY));
        //注册跳转登录页面 js接口
        webView.registerHandler("goLoginUI", new BgyBridgeHandler(LOGINUI));
        //分享H5 js接口
        webView.registerHandler("navCreateShareButton", new BgyBridgeHandler(CREATESHAREUTTON));
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageFinish() {
    }

    @Override
    public void onTelPhone(String url) {
    }

    /**
     * 跳转到支付页面
     *
     * @param url
     */
    @Override
    public void onGotoPay(String url) {

    }


    /**
     * 电子发票
     *
     * @param url
     */
    @Override
    public void onGotoElectornic(String url) {

    }

    /**
     * Inner class so it can reach shareH5 and the activity's views. There is one instance per
     * registered name, told apart only by type.
     */
    private class BgyBridgeHandler implements BridgeHandler {
        public int type;

        public BgyBridgeHandler(int type) {
            this.type = type;
        }

        @Override
        public void handler(String data, CallBackFunction function) {
            // Non-empty data is parsed as JSON and dispatched by type, and only CREATESHAREUTTON
            // has a branch. A parse failure is caught and ignored, and the CallBackFunction is not
            // called on any path here.
            if (!TextUtil.isEmpty(data)) {
                try {
                    final JSONObject mJSONObject = new JSONObject(data);
                    switch (type) {
                        case CREATESHAREUTTON://分享H5
                            shareH5(mJSONObject);
                            break;
                    }
                } catch (JSONException e) {
                }

            }else {
                switch (type) {
                    case CREATESHAREUTTON://分享H5
                        break;
                }

            }
        }
    }

}
