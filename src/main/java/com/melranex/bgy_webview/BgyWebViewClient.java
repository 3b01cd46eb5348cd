/*
 * Routes a bridge web view's navigation events to native code. Page start and finish go to a
 * listener. shouldOverrideUrlLoading tests each URL against fixed substrings in order: it hands
 * payment, phone and contract links to the listener, opens native detail screens or the main
 * screen, or clears login state on a logout link. Matched links stop loading and return true, and
 * unmatched ones go to the bridge base class. The detail openers read ids from the query string,
 * set needRusume, and start activities for result with request code 5 on the hosting activity.
 */
package com.melranex.bgy_webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.melranex.MainActivity;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_floats.float_detail.BgyFloatCheckRoomDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyFloatDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyFloatRoomDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyHotelAllActivity;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.LoginOutData;
import com.melranex.bgy_service.entity.LoginEventData;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import org.greenrobot.eventbus.EventBus;

public class BgyWebViewClient extends BridgeWebViewClient {

    /**
     * Receives page and link events; onPageStarted and onPageFinished call it without a null
     * check, so it must be set for pages to load.
     */
    private OnBgyWebViewClientListener listener;
    private Activity context;
    private BridgeWebView webView;
    /**
     * Set to true whenever a detail screen is started; nothing in this class resets it, so a
     * holder must read and clear it.
     */
    public boolean needRusume;
    String jsonObject;

    /**
     * The activity passed here starts every native screen. The login dialog's fragment step casts
     * it to AbstractBaseActivity.
     */
    public BgyWebViewClient(BridgeWebView webView, OnBgyWebViewClientListener listener, Activity activityFolat) {
        super(webView);
        this.webView = webView;
        this.listener = listener;
        this.context = activityFolat;
    }

    /**
     * 页面开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStart();
    }

    /**
     * 页面加载完成
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinish();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    private boolean isJsBridgeUrl(String url) {
        if (!TextUtil.isEmpty(url) && url.startsWith("yy://")) {
            return true;
        }
        return false;
    }

    /**
     * The checks run in order and the first match wins; for example, a URL containing both "tel:"
     * and "hotelDetail" is dialled, not opened as a hotel.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        HZLog.e("TAG", "拦截的url = " + url);
        String payUrl = "h5/bill/toBillPaySuc";
        String invoiceUrl = "h5/member/toMyInvoicePage";
        // The bill pay-success link is handed to the listener as the app's own pay screen instead
        // of loading in the page.
        if (url != null && url.contains(payUrl)) {
            // The reservation's pay page is the app's own pay screen.
            if (listener != null) {
                listener.onGotoPay(url);
            }
            webView.stopLoading();
            return true;
        }else if (url.contains(invoiceUrl)){
        }
        //如果是退出页面单独处理
        if (url.contains("toLoginApp")) {
            CacheManager.setStringValue(CacheManager.USER_INFO, "");
            CacheManager.setStringValue("loginInformation", null);
            GusetInfo.clearGuestInfo();
            GusetInfo.setInstanceNull();
            WebStorage.getInstance().deleteAllData();
            EventBus.getDefault().post(new LoginOutData());
            gotoLogin();
            webView.stopLoading();
            return true;
        }
        //处理tel拨号
        if (url != null && url.contains("tel:")) {
            if (listener != null) {
                listener.onTelPhone(url);
            }
            webView.stopLoading();
            return true;
        } else if (url != null && url.contains("tel//:")) {
            // The "tel//:" form is rewritten, so "tel//:123" splits into "" and "123" and becomes
            // "tel:123". With nothing after the marker, split drops the trailing empty part, so
            // nothing is dialled, yet true is still returned.
            String[] substring = url.split("tel//:");
            if (substring != null && substring.length > 1) {
                String telUrl = "tel:" + substring[1];
                if (listener != null) {
                    listener.onTelPhone(telUrl);
                }
                webView.stopLoading();
            }
            return true;
        }
        //跳转到公寓详情页面
        if (!TextUtil.isEmpty(url) && url.contains("hotelDetail")) {
            gotoHotelDetail(url);
            webView.stopLoading();
            return true;
        }
        // Both "myCenter" and "gotoMy" open MainActivity with checkType 4.
        if (!TextUtil.isEmpty(url) && url.contains("myCenter")) {
            gotoMyActivity();
            webView.stopLoading();
            return true;
        }
        //个人中心页面
        if (!TextUtil.isEmpty(url) && url.contains("gotoMy")) {
            gotoMyActivity();
            webView.stopLoading();
            return true;
        }

        if (!TextUtil.isEmpty(url) && url.contains("wholeRentalList")) {
            gotoHotelAllDetail(url);
            webView.stopLoading();
            return true;
        }

        if (!TextUtil.isEmpty(url) && url.contains("goBackHome")) {
            gotoMainActivity();
            webView.stopLoading();
            return true;
        }
        //房间的详情
        if (!TextUtil.isEmpty(url) && url.contains("h5/long/roomDetail")) {
            gotoRoomDetail(url);
            webView.stopLoading();
            return true;
        }
        //房间类型
        if (!TextUtil.isEmpty(url) && url.contains("h5/long/roomTypeDetail")) {
            gotoHotelDetailType(url);
            webView.stopLoading();
            return true;
        }
        //公寓详情
        if (!TextUtil.isEmpty(url) && url.contains("h5/long/houseDetail")) {
            gotoHotelDetailType(url);
            webView.stopLoading();
            return true;
        }
        if (!TextUtil.isEmpty(url) && url.contains("long/longLease")) {
            gotoRoomDetail(url);
            webView.stopLoading();
            return true;
        }
        if (!TextUtil.isEmpty(url) && url.contains(" long/wholeRentalList")) {
            gotoHotelAllDetail(url);
            webView.stopLoading();
            return true;
        }

        // Contract-signing links go to the listener's onGotoElectornic and are not loaded.
        if (!TextUtil.isEmpty(url) && url.contains("signContact")) {
            if (listener != null) {
                listener.onGotoElectornic(url);
            }
            webView.stopLoading();
            return true;
        }

        // Unmatched URLs, including the bridge's own message URLs, are handled by
        // BridgeWebViewClient.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Load errors are only logged; the page's own error display is left to the base class.
        HZLog.e("tag", "onReceivedError" + error.toString());
    }

    /**
     * Confirming the dialog opens the login fragment on the hosting activity; a successful login
     * posts LoginEventData.
     */
    private void gotoLogin() {
        DialogTools.getDialogForSingleButton(context, "提示", "发现该账号在其他设备已经登录，请重新登录？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoLoginFragment(context);
            }
        }).show();
    }


    private void gotoLoginFragment(Context context) {
        HZLog.e("http", "gotoLoginFragment");
        try {
            BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {
                    //向各个界面发送登录成功的通知
                    //登录成功后，发布通知，通知各界面做数据更新，如果对应的界面有数据更新的话，如果没有数据更新则不需要做任何
                    EventBus.getDefault().post(new LoginEventData());
                }

                @Override
                public void onFailed() {

                }
            }, null).show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            HZLog.e("http", "gotoLoginFragment" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the web view's host to react to page progress and to the links this client
     * intercepts.
     */
    public interface OnBgyWebViewClientListener {

        void onPageStart();

        void onPageFinish();

        void onTelPhone(String tel);

        void onGotoPay(String url);
        void onGotoElectornic(String url);

    }


    /**
     * Takes the text after the first "?", or the whole URL when there is none, since indexOf
     * returns -1. The first parameter's value is sent as the string hotelId and its key name is
     * ignored. Both branches open the same screen, so "hotelDetail?id=12&x=1" and
     * "hotelDetail?id=12" each send "12".
     */
    private void gotoHotelDetail(String url) {
        String startString = url.substring(url.indexOf("?") + 1, url.length());
        String[] split = startString.split("&");
        String[] split2 = null;
        String[] split1 = null;
        if (split.length > 0) {
            split2 = split[0].split("=");
        }
        if (split.length > 1) {
            split1 = split[1].split("=");
        }
        if (split1 != null && split1.length > 0) {
            if (split2 != null && split2.length > 1) {
                needRusume = true;
                Intent intent = new Intent(context, BgyFloatDetailActivity.class);
                intent.putExtra("hotelId", split2[1]);
                this.context.startActivityForResult(intent, 5);
            }
        } else {
            if (split2 != null && split2.length > 1) {
                needRusume = true;
                Intent intent = new Intent(context, BgyFloatDetailActivity.class);
                intent.putExtra("hotelId", split2[1]);
                this.context.startActivityForResult(intent, 5);
            }
        }
    }
    /** The link's id value as a number, or null (logged) when it is not one. */
    private static Integer parseId(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            HZLog.e("TAG", "not an id: " + e.toString());
            return null;
        }
    }

    /**
     * The first parameter's value is sent as an Integer roomTypeId. A non-numeric value opens
     * nothing.
     */
    private void gotoHotelDetailType(String url) {
        String startString = url.substring(url.indexOf("?") + 1, url.length());
        String[] split = startString.split("&");
        String[] split2 = null;
        String[] split1 = null;
        if (split.length > 0) {
            split2 = split[0].split("=");
        }
        if (split.length > 1) {
            split1 = split[1].split("=");
        }
        if (split2 != null && split2.length > 1) {
            // For "roomTypeDetail?id=7&x=1", split2 is "id" and "7", so roomTypeId 7 is sent; "id"
            // alone has no value and opens nothing.
            Integer roomTypeId = parseId(split2[1]);
            if (roomTypeId == null) {
                return;
            }
            needRusume = true;
            Intent intent = new Intent(context, BgyFloatRoomDetailActivity.class);
            intent.putExtra("roomTypeId", roomTypeId);
            this.context.startActivityForResult(intent, 5);
        }
    }
    /**
     * The first parameter's numeric value opens the check-room detail screen as roomId. A
     * non-numeric value opens nothing.
     */
    private void gotoRoomDetail(String url){
        // As in the other openers, only the first parameter counts, and a URL without "?" is read
        // from its start.
        String startString = url.substring(url.indexOf("?") + 1, url.length());
        String[] split = startString.split("&");
        String[] split2 = null;
        if (split.length > 0) {
            split2 = split[0].split("=");
        }
        if (split2 != null && split2.length > 1) {
            Integer roomId = parseId(split2[1]);
            if (roomId == null) {
                return;
            }
            needRusume = true;
            Intent intent = new Intent(context, BgyFloatCheckRoomDetailActivity.class);
            intent.putExtra("roomId", roomId);
            this.context.startActivityForResult(intent, 5);
        }
    }
    /**
     * Opens BgyHotelAllActivity with the first parameter's numeric value under the key "roomId".
     * A non-numeric value opens nothing.
     */
    private void gotoHotelAllDetail(String url){
        String startString = url.substring(url.indexOf("?") + 1, url.length());
        String[] split = startString.split("&");
        String[] split2 = null;
        if (split.length > 0) {
            split2 = split[0].split("=");
        }
        if (split2 != null && split2.length > 1) {
            Integer roomId = parseId(split2[1]);
            if (roomId == null) {
                return;
            }
            needRusume = true;
            Intent intent = new Intent(context, BgyHotelAllActivity.class);
            intent.putExtra("roomId", roomId);
            this.context.startActivityForResult(intent, 5);
        }
    }


    /**
     * Opens MainActivity with checkType 1, the value used for the home link.
     */
    private void gotoMainActivity() {
        Activity context1;
        if (this.context instanceof Activity) {
            context1 = (Activity) this.context;
        } else {
            context1 = (Activity) this.context ;
        }
        Intent intent = new Intent(context1, MainActivity.class);
        intent.putExtra("checkType", 1);
        context1.startActivity(intent);
    }

    /**
     * Opens MainActivity with checkType 4, the same value BgyWebViewActivity uses when leaving the
     * order list.
     */
    private void gotoMyActivity() {
        Activity context1;
        if (this.context instanceof Activity) {
            context1 = (Activity) this.context;
        } else {
            context1 = this.context;
        }
        Intent intent = new Intent(context1, MainActivity.class);
        intent.putExtra("checkType", 4);
        context1.startActivity(intent);
    }
}
