/*
 * Handles password reset. getValidCode requests a validation code with no body, and retrievePwd
 * sends the new password. Each request has its own id. onSuccess reacts only to the reset id, so a
 * validation-code reply triggers no listener callback. A transport failure from either request is
 * reported to onGetMemberFailded and shown as a toast. The dialog is shown in onStart for each
 * request.
 */
package com.melranex.bgy_my.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.entity.GusetInfo;

import org.json.JSONObject;

/**
 * 重置
 * 密码
 */
public class BgyForgetPasswordPresenter implements HttpResponseExecuter {
    /**
     * Id of the retrievePwd request, the only one that onSuccess reports.
     */
    private int QUERY_FLOAT_LIST_ID = 1;
    private Dialog dialog;
    private OnGetMemberListener onGetMemberListener;
    private Context context;
    /**
     * Id of the validation-code request. Its replies only close the dialog.
     */
    private int GETVALIDCODE = 2;

    public interface OnGetMemberListener {
        void onGetMember();

        void onGetMemberFailded(String message);
    }

    public BgyForgetPasswordPresenter(Context context, Dialog dialog, OnGetMemberListener onGetMemberListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetMemberListener = onGetMemberListener;
    }

    /**
     * 获取验证码
     */
    public void getValidCode() {
        // Appends the current time in milliseconds as rmd, so each call uses a different URL.
        String url = "/auth/validcode?vtype=apiRetrieve&rmd=" + System.currentTimeMillis();
        RequestInformation requestInformation = new RequestInformation(GETVALIDCODE,
                this, new HttpBaseParser(), null, url);
        HttpUtils.request(context, requestInformation, HttpBaseParser.class);
    }

    /**
     * 发送新密码
     *
     * @param jsonObject
     */
    public void retrievePwd(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID,
                this, new HttpBaseParser(), jsonObject, "/auth/retrievePwd");
        // The reply is parsed as GusetInfo, but success reports no data, only onGetMember.
        HttpUtils.request(context, requestInformation, GusetInfo.class);
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser result) {

    }

    @Override
    public void onStart(int requestId) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int requestId, HttpBaseParser result) {
        // Replies with the GETVALIDCODE id fall through here without a callback.
        if (requestId == QUERY_FLOAT_LIST_ID) {
            if (result != null) {
                // Code 0 means the reset was accepted. Any other code passes the server message to
                // onGetMemberFailded.
                if (onGetMemberListener != null && result.code == 0) {
                    onGetMemberListener.onGetMember();
                } else {
                    onGetMemberListener.onGetMemberFailded(result.message);
                }
            }

        }
    }

    @Override
    public void onFailed(int requestId, Throwable error, int code, String errorMsg) {
        // Covers failures of both request ids alike; the listener cannot tell which request
        // failed.
        if (errorMsg != null) {
            onGetMemberListener.onGetMemberFailded(errorMsg);
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // The dialog is dismissed for both the reset request and the validation-code request.
        if (requestId == QUERY_FLOAT_LIST_ID || requestId == GETVALIDCODE) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
