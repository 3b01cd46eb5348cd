/*
 * Sends one add-service request to "/service/addService" and reports the outcome through
 * OnCreateServiceListener. addService builds the request, and HttpUtils.request then drives the
 * callbacks on this object. onStart shows the dialog if one was given, onSuccess or onFailed
 * handles the result, and onFinsh dismisses the dialog. A server code of 0 counts as success; any
 * other code shows the server message and reports false.
 */
package com.melranex.bgy_service.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_service.entity.BgyServiceEntityResponse;

import org.json.JSONObject;

public class BgyAddServicePresenter implements HttpResponseExecuter {
    /**
     * This id is sent with every request and checked in the callbacks, so only this presenter's
     * request is handled.
     */
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private Context context;
    private Dialog dialog;
    /**
     * Receives true or false after a server response; a transport failure only shows a toast and
     * does not reach it.
     */
    private OnCreateServiceListener listener;

    public BgyAddServicePresenter(Context context, Dialog dialog, OnCreateServiceListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void addService(JSONObject object) {
        // Each call builds a fresh parser, so nothing from an earlier call is reused.
        RequestInformation rein = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), object, "/service/addService", true);
        HttpUtils.request(context, rein, BgyServiceEntityResponse.class);
    }


    @Override
    public void onStart(int requestCode) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int requestCode, HttpBaseParser parser) {
        if (requestCode == QUERY_FLOAT_DETAIL_ID) {
            if (parser != null) {
                if (parser.code == 0) {
                    if (listener != null) {
                        listener.onCreateServiceSuccess(true);
                    }
                } else {
                    ToastUtil.show(context, parser.message);
                    listener.onCreateServiceSuccess(false);
                }
            }
        }
    }

    @Override
    public void onAuthFailed(int requestCode, HttpBaseParser parser) {

    }

    /**
     * 弹出登录页面
     */
    public void gotoLoginFragment() {
        // The cast needs the context to be an AbstractBaseActivity; otherwise the exception is
        // caught and printed and no login page appears.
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
    public void onFailed(int requestCode, Throwable error, int displayContent, String strMsg) {
        // A null message shows nothing.
        if (strMsg != null) {
            ToastUtil.show(context, strMsg);
        }
    }

    @Override
    public void onFinsh(int requestCode) {
        if (requestCode == QUERY_FLOAT_DETAIL_ID) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public interface OnCreateServiceListener {

        public void onCreateServiceSuccess(boolean isSuccess);
    }

}
