/*
 * Drives the cashier. It parses the order JSON, shows the converted amount and the channels known
 * locally, and when the user pays it asks the server for channel parameters, then launches Alipay
 * on a worker thread or sends a WeChat Pay request. Both results come back to mHandler on the main
 * looper: Alipay's as a message from the worker thread, WeChat's through onPayResp. onResult
 * reports to the host app's interface, drops the token after a 9000 result and dismisses any
 * dialog. canPayBtnEnabled and isDlgDestroy are shared with the view and the network callbacks.
 */
package com.evlenor.cashier.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evlenor.cashier.AppInterfaceManager;
import com.evlenor.cashier.common.BGYLog;
import com.evlenor.cashier.common.JsonUtils;
import com.evlenor.cashier.data.Currency;
import com.evlenor.cashier.data.entity.ItemModule;
import com.evlenor.cashier.data.entity.PayChannel;
import com.evlenor.cashier.data.manager.TokenManager;
import com.evlenor.cashier.data.source.CashierDataSource;
import com.evlenor.cashier.data.source.CashierLocalDataSource;
import com.evlenor.cashier.data.source.CashierRepository;
import com.evlenor.cashier.wxapi.OnWxPayRespListener;
import com.evlenor.cashier.wxapi.WxPayRespListenerManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashierPresenter implements CashierContract.Presenter, OnWxPayRespListener {
    private static final String TAG = "CashierPresenter";
    /**
     * Message what-codes that tell the Alipay and WeChat results apart in mHandler.
     */
    private static final int ALIPAY_FLAG = 0x100001;
    private static final int WXPAY_FLAG = 0x100002;

    CashierContract.View mView;
    /**
     * False while a pay-info request is in flight. The view's setPayBtnEnabled checks it, so the
     * button cannot be re-enabled during the request.
     */
    boolean canPayBtnEnabled = true;
    /**
     * Set once the dialog is destroyed; every pay-info callback returns early while it is true.
     */
    boolean isDlgDestroy = false;

    Activity mActivity;

    JSONObject mCashierInfo;

    public CashierPresenter(@NonNull CashierContract.View mainView, Activity activity, String
            orderInfo) {
        mView = mainView;
        mView.setPresenter(this);
        mActivity = activity;
        mCashierInfo = JsonUtils.parseJsonObject(orderInfo);

        // Registration lasts until finish is called. Both the activity and the dialog's
        // manualCancel call it.
        WxPayRespListenerManager.getInstance().registerWxPayRespListener(this);

    }

    private DialogFragment dlgFrag;
    public void setDlgFrag(DialogFragment dlgFrag){
        this.dlgFrag = dlgFrag;
    }

    @Override
    public void start() {

        // Posted instead of run directly, so setup happens on a later main-loop turn, after the
        // onViewCreated that called start has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setupCashier(mCashierInfo);
            }
        });
    }

    private String payChannelStr;
    @Override
    public void startPay() {
        // Only the two supported channels start a request; any other selected value does nothing.
        switch (payChannelStr) {
            case "ALIPAY":
            case "WEPAY":
                getPayChannelInfo(payChannelStr);
                break;
        }
    }

    public void selectPayChannel(String payChannel) {
        payChannelStr = payChannel;
    }

    @Override
    public void onResult(String resp) {
        String token = TokenManager.getToken();
        // The token is dropped only for a 9000 result with a non-empty token; cancels and failures
        // keep it.
        if (!TextUtils.isEmpty(token) && TextUtils.equals(JsonUtils.parseJsonObject(resp).optString("resultCode"), "9000")) {
            //如果token不为空，且支付成功，删除token
            destroyToken(token);
        }
        AppInterfaceManager appInterfaceManager = AppInterfaceManager.getInstance();
        if (appInterfaceManager.getAppInterface() != null) {
            appInterfaceManager.getAppInterface().getPayResult(resp);
        }

        // The app interface is unregistered after the first result. A later onResult finds no
        // interface, so only the token and dialog steps run.
        appInterfaceManager.unregisterAppInterface();
        if(dlgFrag!=null)
            dlgFrag.dismissAllowingStateLoss();
    }

    @Override
    public void finish() {
        WxPayRespListenerManager.getInstance().unregisterWxPayRespListener(this);
    }

    @Override
    public boolean canPayBtnEnabled() {
        return canPayBtnEnabled;
    }

    @Override
    public void destroyDlg() {
        isDlgDestroy = true;
    }

    private void setupCashier(JSONObject cashierInfo) {
        JSONObject orderInfo = JsonUtils.parseJsonObject(cashierInfo.optString("orderInfos"));
        String orderId = orderInfo.optString("orderNo");
        String amount = orderInfo.optString("orderAmt");
        String appCode = cashierInfo.optString("appCode");

        // The raw orderAmt is stored before the conversion below, so the pay request sends the
        // amount exactly as received rather than the divided display value.
        JsonUtils.put(mCashierInfo, "orderNo", orderId);
        JsonUtils.put(mCashierInfo, "orderAmt", amount);
        JsonUtils.put(mCashierInfo, "appCode", appCode);

        String currencyType = orderInfo.optString("currency");
        String currencySymbol = Currency.getInstance().getCurrencyShow(currencyType);
        // Only plain unsigned decimals are converted, by dividing by 100 and rounding to two
        // places with HALF_DOWN. For example, "1234" shows as 12.34, "5" as 0.05, and "12.345"
        // gives 0.12345, which becomes 0.12. Anything else, such as "" or "-5", is shown
        // unchanged. Division by 100 always terminates, so calling divide without a scale cannot
        // throw.
        if (amount.matches("^[0-9]+\\.[0-9]+$|^[0-9]+$")) {
            BigDecimal bigDecimal = new BigDecimal(amount).divide(new BigDecimal(100)).setScale
                    (2, BigDecimal.ROUND_HALF_DOWN);
            amount = bigDecimal.toString();
        }

        mView.setCurrencyAndAmount(currencySymbol + amount);

        JSONArray payChannelJSONArray = JsonUtils.parseJsonArray(cashierInfo.optString("channelInfo"));
        // When channelInfo does not yield an array, setPayChannel is never called.
        if (payChannelJSONArray != null) {
            List<ItemModule> itemModuleList = new ArrayList<>();
            for (int i = 0; i < payChannelJSONArray.length(); i++) {
                JSONObject jsonObject = payChannelJSONArray.optJSONObject(i);
                String payChannel = jsonObject.optString("channel");

                ItemModule itemModule = new ItemModule();
                itemModule.setItemType(payChannel);
                itemModuleList.add(itemModule);
            }

            //补充支付渠道相关信息
            supplementChannelInfo(itemModuleList);
            mView.setPayChannel(itemModuleList);

        }

    }

    private void supplementChannelInfo(List<ItemModule> itemModuleList){
        Map<String, PayChannel> map = CashierLocalDataSource.getInstance().getPayChannelMap();
        // Unknown channels are collected and removed after the loop, because removing them from
        // the list inside the for-each would throw ConcurrentModificationException.
        List<ItemModule> itemModuleListRemove = new ArrayList<>();
        for (ItemModule itemModule: itemModuleList){
            // Channels with no entry in the local PayChannel map are dropped. For example, if the
            // map knows only ALIPAY, a server list of ALIPAY and WEPAY shows ALIPAY alone.
            PayChannel temp = map.get(itemModule.getItemType());
            if(temp == null) {
                itemModuleListRemove.add(itemModule);
                continue;
            }
            itemModule.setTitle(temp.title);
            itemModule.setIconId(temp.iconId);

        }

        itemModuleList.removeAll(itemModuleListRemove);

    }



    /**
     * 获取支付参数
     *
     */
    private void getPayChannelInfo(final String payChannel) {

        mView.showLoadingDlg(true);
        String orderId = mCashierInfo.optString("orderNo");
        String amount = mCashierInfo.optString("orderAmt");
        String appCode = mCashierInfo.optString("appCode");
        // The body takes the form {orderNo, appCode, payInfoList: [{payType, amount}]} with a
        // single payment entry.
        JSONArray payInfoJSONArray = new JSONArray();
        JSONObject payInfo = new JSONObject();
        JsonUtils.put(payInfo, "payType", payChannel);
        JsonUtils.put(payInfo, "amount", amount);
        payInfoJSONArray.put(payInfo);
        JSONObject bodyParam = new JSONObject();
        JsonUtils.put(bodyParam, "orderNo", orderId);
        JsonUtils.put(bodyParam, "appCode", appCode);
        JsonUtils.put(bodyParam, "payInfoList", payInfoJSONArray);

        // Cleared before the request so that any setPayBtnEnabled(true) before a callback arrives
        // keeps the button disabled.
        canPayBtnEnabled = false;
        CashierRepository.getInstance().getPayInfo(bodyParam, new CashierDataSource.GetPayInfoCallback() {

            @Override
            public void onPayInfoLoaded(JSONObject jsonObject) {
                if(isDlgDestroy)
                    return;
                // The button comes back only 2000 ms later, so the spinner keeps showing while the
                // payment app opens. The showLoadingDlg(false) on the next line does not hide it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.setPayBtnEnabled(true);
                    }
                }, 2000);
                mView.showLoadingDlg(false);
                canPayBtnEnabled = true;
                String channelParams = jsonObject.optString("channelParams");
                switch (payChannel) {
                    case "ALIPAY":
                        go2Alipay(channelParams);
                        break;
                    case "WEPAY":
                        go2Wxpay(channelParams);
                        break;
                }

            }

            @Override
            public void onPaid(String data) {
                if(isDlgDestroy)
                    return;
                mView.showLoadingDlg(false);
                canPayBtnEnabled = true;
                // The server's data is reported as a 9000 result without launching any payment
                // app. onResult then unregisters the app interface and dismisses the dialog.
                onResult(AppInterfaceManager.pkgResult("9000", "支付成功", data));
            }

            @Override
            public void onDataNotAvailable(String message) {
                if(isDlgDestroy)
                    return;
                mView.showLoadingDlg(false);
                canPayBtnEnabled = true;
                // canPayBtnEnabled is restored first because setPayBtnEnabled checks it. The error
                // goes straight to the app interface with code 9002, without unregistering it or
                // closing the cashier, so the user can try again.
                mView.setPayBtnEnabled(true);
                //支付过程发生异常
                AppInterfaceManager appInterfaceManager = AppInterfaceManager.getInstance();
                if (appInterfaceManager.getAppInterface() != null) {
                    appInterfaceManager.getAppInterface().getPayResult(AppInterfaceManager
                            .pkgResult("9002",
                                    message, null));
                }
            }
        });
    }

    private void go2Alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //  支付
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread.
                // Its result map is handed to the main looper as a message.
                Map<String, String> result = alipay.payV2(orderInfo, false);

                Message msg = Message.obtain();
                msg.what = ALIPAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void go2Wxpay(String channelParams){

        JSONObject wxpay = JsonUtils.parseJsonObject(channelParams);
        String appId = wxpay.optString("appid");
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, appId);
        // The outcome of this request arrives later through onPayResp, via the listener registered
        // in the constructor.
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        // Each PayReq field is copied from the matching lower-case key in channelParams, for
        // example prepayId from prepayid and packageValue from package.
        request.partnerId = wxpay.optString("partnerid");
        request.prepayId = wxpay.optString("prepayid");
        request.packageValue = wxpay.optString("package");
        request.nonceStr = wxpay.optString("noncestr");
        request.timeStamp = wxpay.optString("timestamp");
        request.sign = wxpay.optString("sign");


        msgApi.sendReq(request);
    }


    @Override
    public void onPayResp(BaseResp resp) {
        BGYLog.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Only pay responses are forwarded. errCode is boxed into msg.obj and unboxed in
        // handleMessage.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Message msg = Message.obtain();
            msg.what = WXPAY_FLAG;
            msg.obj = resp.errCode;
            mHandler.sendMessage(msg);
        }

    }

    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_FLAG: {

                    @SuppressWarnings("unchecked")
                    final Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // resultStatus 6001 produces no onResult, so the cashier stays open and the
                    // app interface stays registered. Any status other than 9000 and 6001 is
                    // reported as failure 9002.
                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onResult(AppInterfaceManager.pkgResult("9000", "支付成功", "ALIPAY"));
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 不回调结果
                    } else {
                        BGYLog.d(TAG, resultStatus);
                        onResult(AppInterfaceManager.pkgResult("9002", "支付失败", "支付宝支付失败"));
                    }
                    break;
                }
                case WXPAY_FLAG: {
                    int errCode = (int) msg.obj;

                    // Follows the Alipay case. Code 0 reports success, -2 reports nothing and
                    // keeps the cashier open, and any other code reports failure 9002.
                    if (errCode == 0) {
                        // 成功
                        onResult(AppInterfaceManager.pkgResult("9000", "支付成功", "WEPAY"));
                    } else if (errCode == -2) {
                        // 用户取消
                    }else{
                        onResult(AppInterfaceManager.pkgResult("9002", "支付失败", "微信支付失败"));
                    }

                    break;
                }
            }
        }
    };

    private void destroyToken(String token) {
        // 先删除本地缓存的token，再请求服务端删除
        TokenManager.removeToken();
        if(TextUtils.isEmpty(token)) return;

        CashierRepository.getInstance().deleteToken(token, new CashierDataSource.DeleteTokenCallback() {
            @Override
            public void onDeleted() {

            }

            @Override
            public void onDataNotAvailable(String message) {

            }
        });
    }


}
