/*
 * Creates payment orders on the server and then starts the matching payment SDK, reporting the
 * order id, success or failure through OnPaySuccessListener. Create-order requests for rent, life
 * services and activities share request id 1 and return BgyPayInformationEntity, whose payParams
 * choose Alipay (a string) or WeChat (a parameter map). The Bihe request uses id 2, returns
 * BiheModel and hands it to BihePayManager. The optional dialog is shown when a request starts and
 * dismissed when it finishes or when the Alipay result arrives. The context must be an Activity,
 * because UI work and Alipay are run through it, and setWxApi must be called before a WeChat
 * payment can be sent.
 */
package com.melranex.bgy_pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.evlenor.cashier.AppInterface;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bhpay.BiheModel;
import com.melranex.bhpay.BihePayManager;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BgyPayPresenter implements HttpResponseExecuter {


    /**
     * Request id shared by all three create-order calls, so onSuccess handles their responses
     * identically as BgyPayInformationEntity.
     */
    private int QUERY_FLOAT_DETAIL_ID = 1;

    private static final int BIHE_DETAIL_ID = 2;

    /**
     * Message.what used to carry the Alipay result status from the payment thread to the handler.
     */
    private static final int HANDLER_MESSAGE_COMPLETE_ALIPAY = 201;
    private Dialog dialog;
    private Context context;
    private IWXAPI api;
    private OnPaySuccessListener onPaySuccessListener;

    /**
     * dialog may be null; the listener is called without null checks, so it must be supplied.
     */
    public BgyPayPresenter(Context context, Dialog dialog,OnPaySuccessListener onPaySuccessListener) {
        this.context = context;
        this.dialog = dialog;
        this.onPaySuccessListener = onPaySuccessListener;
    }

    public void setWxApi(IWXAPI iwxapi){
        this.api = iwxapi;
    }


    /**
     * Posts the JSON order body to the rent create-order endpoint; the reply is handled in the
     * request-id-1 branch of onSuccess.
     */
    public void payNeedInformation(JSONObject jsonObject){
        String path = "/pay/create_order";
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID,BgyPayPresenter.this,new HttpBaseParser(),jsonObject,path,true);
        HttpUtils.request(context,requestInformation,BgyPayInformationEntity.class);
    }

    /**
     * 生活服务的订单
     * @param jsonObject
     */
    public void payNeedLifeInformation(JSONObject jsonObject){
        String path = "/life/pay/create_order";
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID,BgyPayPresenter.this,new HttpBaseParser(),jsonObject,path,true);
        HttpUtils.request(context,requestInformation,BgyPayInformationEntity.class);
    }

    /**
     * 活动的支付
     */

    public void payNeedActivityInformation(JSONObject jsonObject,String path){
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID,BgyPayPresenter.this,new HttpBaseParser(),jsonObject,path,true);
        HttpUtils.request(context,requestInformation,BgyPayInformationEntity.class);
    }

    /**
     * 碧和支付
     * @param jsonObject
     */
    public void payNeedBhInformation(JSONObject jsonObject){
        // Uses request id 2 and parses the reply as BiheModel, so it takes the separate Bihe
        // branch of onSuccess.
        String path = "/bh/createBhOrder";
        RequestInformation requestInformation = new RequestInformation(BIHE_DETAIL_ID,BgyPayPresenter.this,new HttpBaseParser(),jsonObject,path,true);
        HttpUtils.request(context,requestInformation, BiheModel.class);
    }


    @Override
    public void onStart(int requestId) {
        if(dialog!=null){
            dialog.show();
        }

    }

    @Override
    public void onSuccess(int requestId, final HttpBaseParser httpBaseParser) {

        if(requestId == QUERY_FLOAT_DETAIL_ID){
            if(httpBaseParser!=null){
                if(httpBaseParser.data!=null){
                    final BgyPayInformationEntity bgyPayInformationEntity = (BgyPayInformationEntity) httpBaseParser.data;
                    // onCreateorder is posted first so the host learns the order id before the
                    // payment SDK opens. It only fires when payOrderId is non-empty.
                    if(bgyPayInformationEntity.payParams!=null){
                        HZLog.e("tag", "onCreateorder = "+ httpBaseParser.data.toString());
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HZLog.e("tag", "onCreateorder run= "+ httpBaseParser.data.toString());
                                if(!TextUtil.isEmpty(bgyPayInformationEntity.payOrderId)){
                                    onPaySuccessListener.onCreateorder(bgyPayInformationEntity.payOrderId);
                                }
                            }
                        });
                        Object payName = bgyPayInformationEntity.payParams;
                        // A string payload is an Alipay order string. Anything else is cast to the
                        // map Gson builds for a JSON object and treated as WeChat parameters.
                        if(payName instanceof String){
                            HZLog.e("tag", "支护宝" + payName.toString());
                            payV2((String)bgyPayInformationEntity.payParams);
                        }else{
                            LinkedTreeMap<String,String> tree = (LinkedTreeMap) payName;
                            HZLog.e("tag", tree.toString());
                            weixinPay(tree);
                        }
                    }else{
                        ToastUtil.show(context,bgyPayInformationEntity.retMsg);
                    }
                }else{
                    // Code 402 with no data opens the login dialog; any other code shows the
                    // server message.
                    if(httpBaseParser.code == 402){
                        gotoLoginFragment();
                    }else{
                        ToastUtil.show(context,httpBaseParser.message);
                    }
                }
            }
        }else if(requestId == BIHE_DETAIL_ID){
            if(httpBaseParser!=null){
                if(httpBaseParser.data!=null){
                   // Only code 0 starts the Bihe payment. Other codes show the server message, and
                   // a null data field shows nothing.
                   if(httpBaseParser.code == 0){
                       final BiheModel biheModel = (BiheModel) httpBaseParser.data;
                       ((Activity)context).runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               if(biheModel.getResultMap()!=null&&!TextUtil.isEmpty(biheModel.getResultMap().getPayOrderId())){
                                   onPaySuccessListener.onCreateorder(biheModel.getResultMap().getPayOrderId());
                               }
                           }
                       });
                       BihePayManager.getInstace(context).goBiHepay(biheModel, new AppInterface() {
                           @Override
                           public void getPayResult(final String s) {
                               ((Activity)context).runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       HZLog.e("HttpRequest","s = "+ s);
                                       try {
                                           // The SDK returns a JSON string whose resultCode 9000
                                           // means success; any other code shows resultMsg and is
                                           // passed to onPayFailed. Malformed JSON is only
                                           // printed, so neither listener method is called.
                                           JSONObject jsonObject = new JSONObject(s);
                                           String resultCode = jsonObject.optString("resultCode");
                                           String resultMsg = jsonObject.optString("resultMsg");
                                           if (TextUtils.equals(resultCode, "9000")) {
                                               onPaySuccessListener.onPaySuccess();
                                           } else {
                                                ToastUtil.show(context,resultMsg);
                                               onPaySuccessListener.onPayFailed(resultCode);
                                           }
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                   }
                               });

                           }
                       });
                   }else{
                       ((Activity)context).runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               ToastUtil.show(context,httpBaseParser.message);
                           }
                       });

                   }
                }
            }
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that built the presenter. This is how the
     * Alipay result, produced on a worker thread, reaches that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is only dismissed while the activity is still running.
            if (!CommonFunction.checkActIsFinishing(context)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            if (msg.what == HANDLER_MESSAGE_COMPLETE_ALIPAY) {
                String resultInfo = (String) msg.obj;
                HZLog.d("tag",resultInfo);

                try {
                    // Alipay resultStatus 9000 is success; any other status, including a null one
                    // when the key is missing, goes to onPayFailed. An exception thrown by the
                    // listener is reported as a failure and shown in a dialog.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        onPaySuccessListener.onPaySuccess();
                    } else {
                        onPaySuccessListener.onPayFailed(resultInfo);
                    }
                } catch (Exception e) {
                    onPaySuccessListener.onPayFailed(e.getMessage());
                    CommonFunction.ShowDialog(context, e.getMessage());
                }
            }
        }
    };

    /**
     * Shows the login dialog through the activity's support fragment manager, so the context must
     * be an AbstractBaseActivity. Any exception, such as a failed cast, is printed and ignored,
     * and the empty callbacks mean nothing is retried after login.
     */
    public void gotoLoginFragment() {
        try {
            BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            }, null).show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAuthFailed(int requestId, HttpBaseParser httpBaseParser) {
        ToastUtil.show(context, "授权失败");
    }


    @Override
    public void onFailed(int requestId, Throwable throwable, final int errorCode, final String errorMsg) {
        HZLog.e("onFailed","e = "+throwable+"errorStrs =" + errorMsg);
        if(errorMsg!=null){
            ToastUtil.show(context,errorMsg);
        }

    }


    @Override
    public void onFinsh(int requestId) {
        // Both request ids dismiss the dialog, whatever the outcome.
        if(requestId == QUERY_FLOAT_DETAIL_ID || requestId == BIHE_DETAIL_ID){
            if(dialog!=null){
                dialog.dismiss();
            }

        }
    }

    /**
     * Builds a WeChat PayReq from the server's parameter map; keys missing from the map leave the
     * matching fields null. packageValue is fixed rather than taken from the map. If setWxApi was
     * never called the request is silently dropped.
     */
    public void weixinPay(LinkedTreeMap<String,String> linkedTreeMap){
        if(linkedTreeMap!=null){
            PayReq req = new PayReq();
            req.appId = linkedTreeMap.get("appId");
            req.partnerId = linkedTreeMap.get("partnerId");
            req.prepayId = linkedTreeMap.get("prepayId");
            req.timeStamp = linkedTreeMap.get("timeStamp");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = linkedTreeMap.get("nonceStr");
            req.sign = linkedTreeMap.get("sign");
            req.extData = "app data";

            HZLog.i("jx", "支付信息：：："
                    + "：：appId::" + req.appId
                    + "|partnerId::" + req.partnerId
                    + "|prepayId::" + req.prepayId
                    + "|nonceStr::" + req.nonceStr
                    + "|timeStamp::" + req.timeStamp
                    + "|packageValue::" + req.packageValue
                    + "|sign::" + req.sign);

            if(api!=null){
                api.sendReq(req);
            }
        }
    }

    /**
     * PayTask.payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread, and
     * only the resultStatus entry is sent to the handler.
     */
    public void payV2(final String orderInfo) {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = HANDLER_MESSAGE_COMPLETE_ALIPAY;
                msg.obj = result.get("resultStatus");
                handler.sendMessage(msg);

            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Removes only messages already queued; a result the payment thread posts afterwards is still
     * delivered.
     */
    public void removeHandler(){
    	if(handler!=null){
    		handler.removeCallbacksAndMessages(null);
    	}
    }

    /**
     * onCreateorder receives the server order id before payment starts; onPayFailed receives a
     * result code, status or exception message.
     */
    public interface OnPaySuccessListener{

        public void onPaySuccess();
        public void onPayFailed(String resultCode);
        public void onCreateorder(String orderId);
    }
}
