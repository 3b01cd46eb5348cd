/*
 * Entry point the host app calls to pay an order. payOrder checks its inputs and records the
 * application Context, the environment host and the calling activity; then prepare runs two
 * chained requests. The auth request sends the whole CashierInParam as JSON and returns a token,
 * which is saved before the order info is fetched by order number; only then is the cashier dialog
 * shown over the stored activity. Any failure on the way dismisses the progress dialog and reports
 * a FAILED result through the registered AppInterface. WeChat pay responses are forwarded through
 * onWxPayResp.
 */
package com.evlenor.cashier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evlenor.cashier.common.DialogUtils;
import com.evlenor.cashier.common.JsonUtils;
import com.evlenor.cashier.config.PlatformEnvManager;
import com.evlenor.cashier.data.entity.CashierInParam;
import com.evlenor.cashier.data.manager.TokenManager;
import com.evlenor.cashier.data.source.CashierDataSource;
import com.evlenor.cashier.data.source.CashierRepository;
import com.evlenor.cashier.interact.PermissionReq;
import com.evlenor.cashier.ui.CashierActivity;
import com.evlenor.cashier.ui.CashierFragmentDlg;
import com.evlenor.cashier.wxapi.WxPayRespListenerManager;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  描述 收银台暴露接口
 */
public class CashierInterface {

    private Context mAppContext;

    /**
     * Public and static, replaced on every payOrder; the progress dialog, the cashier dialog and
     * go2CashierAct all use it.
     */
    public static AppCompatActivity sActivity;

    private static CashierInterface sCashierInterface;

    private Stack<Activity> mActivityStack;


    private CashierInterface() {

    }

    public static CashierInterface getInstance() {
        if (sCashierInterface == null) {
            sCashierInterface = new CashierInterface();
        }
        return sCashierInterface;
    }

    /**
     * 入口函数
     *
     * @param activity     用于调用方传递过来Activity，做界面和权限处理
     * @param appInterface App实现的接口对象，实现支付结果回调
     */
    public void payOrder(AppCompatActivity activity, final CashierInParam param, AppInterface appInterface) {

        // A null activity or param throws before sActivity or the AppInterface is set.
        if (activity == null) {
            throw new NullPointerException("activity is null!");
        }
        AppContextProvider.setAppContext(activity.getApplicationContext());

        if (param == null) {
            throw new NullPointerException("CashierInParam is null!");
        }
        AppContextProvider.setAppContext(activity.getApplicationContext());
        // The environment from the param selects the host before prepare makes any request.
        PlatformEnvManager.INSTANCE.setHost(param.getEnv());
        PermissionReq.checkSelfPermission(activity);
        sActivity = activity;
        prepare(param, appInterface);
    }


    /**
     * 微信支付回调
     *
     * @param resp resp
     */
    public void onWxPayResp(BaseResp resp) {
        WxPayRespListenerManager.getInstance().onWxPayResp(resp);
    }

    /**
     * 支付预处理
     *
     * @param param        支付相关的参数
     * @param appInterface 注册用App实现的接口对象，接收支付结果
     */
    private void prepare(final CashierInParam param, final AppInterface appInterface) {
        final AppInterfaceManager interfaceManager = AppInterfaceManager.getInstance();
        // Registered before the requests start, so both failure paths and the cashier can report
        // through it; a null appInterface throws here.
        interfaceManager.registerAppInterface(appInterface);
        final Dialog authDlg = DialogUtils.progressDlg(sActivity);
        authDlg.show();
        // Gson serializes every field of CashierInParam into the auth request body.
        String sdkAuthBody = new Gson().toJson(param);
        CashierRepository.getInstance().sdkAuth(sdkAuthBody, new CashierDataSource.SdkAuthCallback() {
            @Override
            public void onAuthSucceed(String token) {
                // The token is stored through TokenManager before the order request is made, so
                // that request always runs after auth has succeeded.
                saveToken(token);
                CashierRepository.getInstance().getOrderInfo(param.getOrderNo(), new CashierDataSource.GetOrderInfoCallBack() {
                    @Override
                    public void onOrderInfoLoaded(JSONObject cashierInfo) {
                        if (authDlg.isShowing()) authDlg.dismiss();
                        // appCode from the param is added to the server's order info before it is
                        // handed to the cashier dialog.
                        JsonUtils.put(cashierInfo, "appCode", param.getAppCode());
                        showCashierDlg(cashierInfo);
                    }

                    @Override
                    public void onDataNotAvailable(String msg) {
                        if (authDlg.isShowing()) {
                            authDlg.dismiss();
                        }
                        // The AppInterface may have been unregistered in the meantime, so it is
                        // checked for null before the FAILED result is sent with the message and
                        // no pay type.
                        if (interfaceManager.getAppInterface() != null) {
                            interfaceManager.getAppInterface().getPayResult(AppInterfaceManager.pkgResult(AppInterface.ResultCode.FAILED, msg, null));
                        }
                    }
                });
            }

            @Override
            public void onDataNotAvailable(String msg) {
                if (authDlg.isShowing()) {
                    authDlg.dismiss();
                }
                if (interfaceManager.getAppInterface() != null) {
                    interfaceManager.getAppInterface().getPayResult(AppInterfaceManager.pkgResult(AppInterface.ResultCode.FAILED, msg, null));
                }
            }
        });
    }

    private void saveToken(String token) {
        TokenManager.saveToken(token);
    }

    /**
     * 跳转到收银台
     *
     * @param cashierInfo 收银台数据源
     */
    private void go2CashierAct(JSONObject cashierInfo) {
        // Passes the same key_cashier_info string to CashierActivity as an Intent extra instead of
        // opening the dialog.
        Intent intent = new Intent(sActivity, CashierActivity.class);
        intent.putExtra("key_cashier_info", cashierInfo.toString());
        sActivity.startActivity(intent);
    }

    /**
     * The order info travels as a JSON string under key_cashier_info in the fragment arguments,
     * which survive recreation, unlike fields.
     */
    private void showCashierDlg(JSONObject cashierInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("key_cashier_info", cashierInfo.toString());
        CashierFragmentDlg dlg = new CashierFragmentDlg();
        dlg.setArguments(bundle);
        dlg.show(sActivity.getSupportFragmentManager(), "");
    }

    /**
     * Builds a fixed cashier info object in the same shape showCashierDlg receives: a channelInfo
     * array with two channels and one orderInfos object.
     */
    private JSONObject testCashierInfo() {

        JSONObject cashierInfo = new JSONObject();
        JSONArray channelInfo = new JSONArray();

        JSONObject alipay = new JSONObject();
        JsonUtils.put(alipay, "channel", "ALIPAY");
        channelInfo.put(alipay);

        JSONObject wechat = new JSONObject();
        JsonUtils.put(wechat, "channel", "WEPAY");
        channelInfo.put(wechat);

        JsonUtils.put(cashierInfo, "channelInfo", channelInfo);

        JSONObject orderInfo = new JSONObject();
        JsonUtils.put(orderInfo, "orderNo", "T2018050700000000000010");
        JsonUtils.put(orderInfo, "orderAmt", "199000");
        JsonUtils.put(orderInfo, "subject", "测试订单");
        JsonUtils.put(orderInfo, "currency", "CNY");
        JsonUtils.put(cashierInfo, "orderInfos", orderInfo);

        return cashierInfo;
    }
}
