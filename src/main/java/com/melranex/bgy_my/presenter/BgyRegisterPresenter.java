/*
 * Sends a registration request and passes its raw outcome to the caller. register posts the JSON
 * body to /auth/register through HttpUtils, with MemberResponse as the expected data type and this
 * presenter as the callback. onSuccess does not judge the server code here: it hands the parsed
 * data, message and code to OnGetRegisterListener and leaves the decision to the caller. The
 * optional dialog is shown in onStart and dismissed in onFinsh.
 */
package com.melranex.bgy_my.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.entity.MemberResponse;

import org.json.JSONObject;

public class BgyRegisterPresenter implements HttpResponseExecuter {
    private int QUERY_FLOAT_LIST_ID = 1;
    private int GETVALIDCODE=2;
    private Context context;
    private Dialog dialog;
    private OnGetRegisterListener onGetRegisterListener;

    public BgyRegisterPresenter(Context context, Dialog dialog, OnGetRegisterListener onGetRegisterListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetRegisterListener = onGetRegisterListener;
    }

    public void register(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID, BgyRegisterPresenter.this, new HttpBaseParser(), jsonObject, "/auth/register");
        HttpUtils.request(context, requestInformation, MemberResponse.class);
    }

    @Override
    public void onStart(int requestId) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int requestId, HttpBaseParser baseParse) {
        if (requestId == QUERY_FLOAT_LIST_ID && baseParse != null) {
            // The cast holds because register asked HttpUtils for MemberResponse; a null payload
            // skips the log line but is still passed on.
            MemberResponse data = (MemberResponse) baseParse.data;
            if (data != null) {
                HZLog.d("tag",data.toString());
            }
            if (onGetRegisterListener != null) {
                // Every response that has a parser reaches the listener, including nonzero codes,
                // so the listener must check code itself.
                onGetRegisterListener.onGetRegister(data,baseParse.message,baseParse.code);
            }
        }else if (requestId == GETVALIDCODE&&baseParse!=null){

        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable, int errorCode, String errorMsg) {
        if (errorMsg != null) {
            // Transport failures only show a toast; the listener is not called on this path.
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        if (requestId == QUERY_FLOAT_LIST_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser baseParse) {

    }

    public interface OnGetRegisterListener {
        void onGetRegister(MemberResponse data,String message,int code);

    }
}
