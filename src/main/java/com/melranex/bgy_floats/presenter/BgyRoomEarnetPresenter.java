/*
 * Fetches the room price from "/hotel/getRoomPrice" and hands its payment types and two HTML
 * strings to an OnRoomEarnetListener. onRoomEarnet starts the request. onStart shows the optional
 * dialog and onFinsh dismisses it. onSuccess unpacks the BgyRoomPrice into separate arguments
 * instead of passing the entity. A 402 code triggers a re-login toast and the login fragment, and
 * failures toast their message.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_floats.entity.BgyRoomPrice;
import com.melranex.bgy_floats.entity.PaymentTypeEntity;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import java.util.List;

import org.json.JSONObject;

public class BgyRoomEarnetPresenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private OnRoomEarnetListener onRoomEarnetListener;


    public BgyRoomEarnetPresenter(Context context, Dialog dialog, OnRoomEarnetListener onRoomEarnetListener) {
        this.context = context;
        this.dialog = dialog;
        this.onRoomEarnetListener = onRoomEarnetListener;
    }

    public void onRoomEarnet(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this,
                new HttpBaseParser(), jsonObject, "/hotel/getRoomPrice", true);
        // Same endpoint and trailing true as BgyFloatPayParsenter, but here the body is parsed
        // into BgyRoomPrice.
        HttpUtils.request(context, requestInformation, BgyRoomPrice.class);
    }

    @Override
    public void onStart(int method) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int method, HttpBaseParser response) {
        if (method == QUERY_FLOAT_DETAIL_ID && response != null) {
            BgyRoomPrice entity = (BgyRoomPrice) response.data;
            if (onRoomEarnetListener != null) {
                // Argument order: depositHtml goes into the listener's html parameter and html
                // into html2, so implementers read the second argument as the deposit HTML. The
                // server code is not checked here, so the 402 branch runs only when this condition
                // fails.
                onRoomEarnetListener.onRoomEarnet(entity.paymentTypes, entity.depositHtml, entity.html);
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
        // context the cast throws, the stack trace is printed and no login screen opens. The login
        // listener does nothing on either outcome.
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

    public interface OnRoomEarnetListener {
        public void onRoomEarnet(List<PaymentTypeEntity> list, String html, String html2);
    }
}
