/*
 * Hosts one web-page fragment that fills the activity's content area, built from a URL, an integer
 * type and an optional title read from the launching intent. The back key is first sent to the
 * page through the bridge handler "appClickBack". Native code then decides, from the web view's
 * history and current URL, whether to go back inside the page, finish, or reopen this activity on
 * another URL by relaunching its own intent. It may also ask before leaving a payment page or, for
 * a logout URL, clear stored login data and show a re-login dialog.
 */
package com.melranex.bgy_webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebStorage;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.LoginOutData;
import com.melranex.bgy_service.entity.LoginEventData;

import org.greenrobot.eventbus.EventBus;

public class BgyWebViewActivity extends AbstractBaseActivity {

    /**
     * Intent extra keys: read in getIntentData, and BGYURL is rewritten when the back key
     * relaunches this activity with a new page.
     */
    public static String BGYURL = "bgyUrl";
    public static String TYPE = "type";
    public static String TITLE = "title";
    private String url = null;
    private int type;
    private String title = null;
    private BgyWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        // The fragment is created only when there is a URL and no saved state; after recreation
        // the fragment field stays null, and onKeyDown then leaves every key to the default
        // handling.
        if (!TextUtil.isEmpty(url) && savedInstanceState == null) {
            fragment = BgyWebViewFragment.getInstance(url, type,title);
            // commitAllowingStateLoss lets the replace go through even if the activity's state has
            // already been saved.
            fm.beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        }

    }

    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(BGYURL);
        // A missing type defaults to 0, and title stays null unless a non-empty title extra is
        // present.
        type = intent.getIntExtra(TYPE, 0);
        String titleStr = intent.getStringExtra(TITLE);
        if (!TextUtil.isEmpty(titleStr)) {
            title = titleStr;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The bridge call passes a null callback, so the native back handling below runs without
        // waiting for the page's answer.
        if (fragment != null && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.getWebView().callHandler("appClickBack", "", null);
            //需要判断canGoBack为false的情况
            if (!fragment.getWebView().canGoBack()) {
                HZLog.e("tag", "canGoBack当前页面的url = " + fragment.getWebView().getUrl());
                // This tests the URL the activity was launched with, not the current page, and
                // clears cached user info, guest info and all web storage before posting
                // LoginOutData.
                if (url.contains("toLoginApp")) {
                    CacheManager.setStringValue(CacheManager.USER_INFO, "");
                    CacheManager.setStringValue("loginInformation", null);
                    GusetInfo.clearGuestInfo();
                    GusetInfo.setInstanceNull();
                    WebStorage.getInstance().deleteAllData();
                    EventBus.getDefault().post(new LoginOutData());
                    gotoLogin();
                }
                // From the order list page, MainActivity is opened with checkType 4 before this
                // activity finishes.
                if (fragment.getWebView() != null && !TextUtil.isEmpty(fragment.getWebView().getUrl()) && fragment.getWebView().getUrl().contains("/life/index.html#/orderlist")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("checkType", 4);
                    startActivity(intent);
                }
                finish();
                return true;
            } else {
                HZLog.e("tag", "当前页面的url = " + fragment.getWebView().getUrl());
                // After an order-status or pay-success page, the activity is relaunched on the
                // clean list page built from the cached base "url". There is no return here, so
                // the checks below still run against the current page.
                if (fragment.getWebView().getUrl().contains("/life/index.html#/orderstatus") || fragment.getWebView().getUrl().contains("/life/index.html#/paysuccess")) {
                    String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/life/cleanList";
                    Intent intent = getIntent();
                    intent.putExtra(BGYURL, url);
                    // Reusing getIntent keeps the type and title extras; only BGYURL changes.
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    finish();
                }
                if (fragment.getWebView().getUrl().contains("commonaddress")) {
                    finish();
                    return true;
                } else if (fragment.getWebView().getUrl().contains("h5/payment/orderPay")) {
                    // The first button opens the reservations list in a relaunched activity; the
                    // second only dismisses the dialog, leaving the payment page shown.
                    DialogTools.Instance().getDialogForCustomView(this, null, "温馨提示", "", "返回订单列表", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/reservation/myReservations";
                            Intent intent = getIntent();
                            intent.putExtra(BGYURL, url);
                            startActivityForResult(intent, 0);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            finish();
                        }
                    }, "继续支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    return true;
                }
                else if (TextUtil.isEmpty(fragment.jumpUrl)) {
                    //返回上一页面
                    fragment.getWebView().goBack();
                    return true;
                } else if (fragment.getWebView().getUrl().equals(fragment.currentUrl)) {
                    //启动新的WebViewActivity
                    Intent intent = getIntent();
                    intent.putExtra(BGYURL, fragment.jumpUrl);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    finish();
                } else {
                    //返回上一页面
                    fragment.getWebView().goBack();
                    return true;
                }
            }
        }
        // Reached for non-back keys, when no fragment exists, or after a relaunch branch that did
        // not return.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragment != null) {
            // Drops this activity's reference to the fragment once it is destroyed.
            fragment = null;
        }
    }

    /**
     * Uses the context field from the base activity, both for the dialog and for the login
     * fragment opened on confirm.
     */
    private void gotoLogin() {
        DialogTools.getDialogForSingleButton(context, "提示", "发现该账号在其他设备已经登录，请重新登录？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoLoginFragment(context);
            }
        }).show();
    }
    /**
     * The context is cast to AbstractBaseActivity to reach its fragment manager, and any exception
     * while showing the login fragment is only logged. A successful login posts LoginEventData for
     * subscribers to refresh; a failed one does nothing.
     */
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

}
