/*
 * Asks the server for room payment options by posting a caller-built JSON body to
 * "/hotel/getRoomPrice", then hands the parsed BgyPaymentListResponse to an OnLookRoomListener.
 * payMothed starts the request with this object as the callback target. onStart shows the optional
 * dialog and onFinsh dismisses it, so one dialog covers the whole call. A result reaches the
 * listener only when its id matches and the server code is 0; code 402 shows a re-login toast and
 * opens the login fragment. Failure messages are shown as toasts.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_floats.entity.BgyPaymentListResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

/**
 * 去看房支付
 */
public class BgyFloatPayParsenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    /**
     * Request id sent with the call and checked again in the callbacks, so a callback that carries
     * any other id is ignored.
     */
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private OnLookRoomListener onLookRoomListener;

    public BgyFloatPayParsenter(Context context, Dialog dialog, OnLookRoomListener onLookRoomListener) {
        this.context = context;
        this.dialog = dialog;
        this.onLookRoomListener = onLookRoomListener;
    }

    public void payMothed(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this,
                new HttpBaseParser(), jsonObject, "/hotel/getRoomPrice", true);
        HttpUtils.request(context, requestInformation, BgyPaymentListResponse.class);
    }

    @Override
    public void onStart(int method) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int method, HttpBaseParser response) {
        // All three checks must hold. For example, id 1 with code 0 goes to the listener, code 402
        // falls to the branch below, and any other code does nothing at all.
        if (method == QUERY_FLOAT_DETAIL_ID && response != null && response.code == 0) {
            BgyPaymentListResponse entity = (BgyPaymentListResponse) response.data;
            HZLog.d("tag", entity.toString());
            if (onLookRoomListener != null) {
                onLookRoomListener.onGetPayment(entity);
            }
        } else if (response.code == 402) {
            //请重新登录
            ToastUtil.show(context, "您的登录信息已经失效，请重新登录!");
            gotoLoginFragment();
        }
    }

    /**
     * 显示登录的界面
     */
    public void gotoLoginFragment() {
        // The fragment manager comes from casting context to AbstractBaseActivity. With any other
        // context the cast throws, the catch prints the stack trace and no login screen appears.
        // The login listener ignores both outcomes.
        try {
            BgyLoginFragment
                    .getInstance(new OnLoginListener() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    }, null)
                    .show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAuthFailed(int method, HttpBaseParser response) {
    }

    @Override
    public void onFailed(int method, Throwable e, int code, String msg) {
        if (msg != null) {
            ToastUtil.show(context, msg);
        }
    }

    @Override
    public void onFinsh(int method) {
        if (method == QUERY_FLOAT_DETAIL_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnLookRoomListener {
        public void onGetPayment(BgyPaymentListResponse entity);
    }
}
