/*
 * Retrieves the list of ID types from "/common/getIdTypeList" and passes the parsed
 * BgyIdTypeResponse to an OnGetIdTypeListener. getIdType starts the request with this object as
 * the callback target. The optional dialog is shown in onStart and dismissed in onFinsh. onSuccess
 * forwards any non-null response with the matching id without checking the server code. Failures
 * toast their message.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.BgyIdTypeResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyGetIdTypePresenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    /**
     * The only request id this presenter issues; both onSuccess and onFinsh compare against it
     * before acting.
     */
    private int QUERY_FLOAT_LIST_ID = 1;
    private OnGetIdTypeListener listener;

    public BgyGetIdTypePresenter(Context context, Dialog dialog, OnGetIdTypeListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void getIdType(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID, this,
                new HttpBaseParser(), jsonObject, "/common/getIdTypeList");
        HttpUtils.request(context, requestInformation, BgyIdTypeResponse.class);
    }

    @Override
    public void onStart(int method) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int method, HttpBaseParser response) {
        if (method == QUERY_FLOAT_LIST_ID && response != null) {
            // The data is cast to the class given to HttpUtils.request and logged. The listener
            // receives it even when the server code is nonzero.
            BgyIdTypeResponse entity = (BgyIdTypeResponse) response.data;
            HZLog.d("tag", entity.toString());
            if (listener != null) {
                listener.getIdType(entity);
            }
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
        if (method == QUERY_FLOAT_LIST_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnGetIdTypeListener {
        public void getIdType(BgyIdTypeResponse response);
    }
}
