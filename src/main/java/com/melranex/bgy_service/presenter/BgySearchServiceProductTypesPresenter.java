/*
 * Queries service product types from "/service/searchServiceProductTypes" and delivers them as a
 * BgyServiceDevicesResponse through OnSearchServiceProductTypesListener. searchServiceProductTypes
 * sends the request through HttpUtils, which calls back here. onStart shows the dialog if one was
 * given and onFinsh closes it. onSuccess passes the data on for code 0, and onFailed shows the
 * error text. A non-zero server code only shows the server message; the listener is not called, so
 * the caller hears nothing in that case.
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
import com.melranex.bgy_service.entity.BgyServiceDevicesResponse;

import org.json.JSONObject;

public class BgySearchServiceProductTypesPresenter implements HttpResponseExecuter {

    private int QUERY_FLOAT_DETAIL_ID = 1;
    private Context context;
    private Dialog dialog;
    private OnSearchServiceProductTypesListener listener;


    public BgySearchServiceProductTypesPresenter(Context context, Dialog dialog, OnSearchServiceProductTypesListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void searchServiceProductTypes(JSONObject object) {
        RequestInformation rein = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), object, "/service/searchServiceProductTypes", true);
        // BgyServiceDevicesResponse must be the type onSuccess casts parser.data to, or that cast
        // throws ClassCastException.
        HttpUtils.request(context, rein, BgyServiceDevicesResponse.class);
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
                        listener.onSearchServiceProductTypes((BgyServiceDevicesResponse) parser.data);
                    }
                } else {
                    // Here a non-zero code shows the message only and does not open the login
                    // page.
                    ToastUtil.show(context, parser.message);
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
        // caught and printed and nothing is shown.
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

    public interface OnSearchServiceProductTypesListener {
        /**
         * Called only when the server returns code 0.
         */
        void onSearchServiceProductTypes(BgyServiceDevicesResponse bgyServiceDevicesResponse);
    }
}
