/*
 * Loads the list of rentable month counts from "/hotel/getRentMonthsList" and hands the parsed
 * BgyMothedResponse to an OnGetRoomMonthedListener. onGetRoomMonthed starts the request. The
 * optional dialog is shown in onStart and dismissed in onFinsh for the same id. onSuccess forwards
 * the result, and a 402 code leads to a re-login toast and the login fragment shown over the
 * hosting activity. Failure messages are shown as toasts.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_floats.entity.BgyMothedResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

/**
 * 获取可租月数列表
 */
public class BgyGetRoomMonthedPresenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private OnGetRoomMonthedListener onGetRoomMonthedListener;

    public BgyGetRoomMonthedPresenter(Context context, Dialog dialog, OnGetRoomMonthedListener onGetRoomMonthedListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetRoomMonthedListener = onGetRoomMonthedListener;
    }

    /**
     * Despite its callback-like name, this method sends the request; the result arrives through
     * the listener method of the same name.
     */
    public void onGetRoomMonthed(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this,
                new HttpBaseParser(), jsonObject, "/hotel/getRentMonthsList");
        HttpUtils.request(context, requestInformation, BgyMothedResponse.class);
    }

    @Override
    public void onStart(int method) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int method, HttpBaseParser response) {
        // This branch does not check the server code, so any non-null response with id 1 goes to
        // the listener, a 402 one included. The re-login branch runs only when this condition
        // fails.
        if (method == QUERY_FLOAT_DETAIL_ID && response != null) {
            BgyMothedResponse entity = (BgyMothedResponse) response.data;
            HZLog.d("tag", entity.toString());
            if (onGetRoomMonthedListener != null) {
                onGetRoomMonthedListener.onGetRoomMonthed(entity);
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
        // context the cast throws, the exception is printed and nothing is shown. Both login
        // listener callbacks are empty.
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

    public interface OnGetRoomMonthedListener {
        public void onGetRoomMonthed(BgyMothedResponse response);
    }
}
