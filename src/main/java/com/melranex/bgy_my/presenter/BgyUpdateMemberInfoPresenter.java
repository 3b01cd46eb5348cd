/*
 * Submits edited member details to /member/updateMemberInfo and reports the result. update wraps
 * the JSON body in a RequestInformation with the trailing true flag, as the password reset call
 * does, and asks for MemberResponse data. HttpUtils then drives onStart, onSuccess or onFailed,
 * and onFinsh, which in turn show the dialog, report to the listener and dismiss the dialog.
 */
package com.melranex.bgy_my.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.entity.MemberResponse;

import org.json.JSONObject;

public class BgyUpdateMemberInfoPresenter implements HttpResponseExecuter {
    private int QUERY_FLOAT_LIST_ID = 1;
    private Context context;
    private Dialog dialog;
    private OnUpdataMessageListener onUpdataMessageListener;

    public BgyUpdateMemberInfoPresenter(Context context, Dialog dialog,OnUpdataMessageListener onUpdataMessageListener) {
        this.context = context;
        this.dialog = dialog;
        this.onUpdataMessageListener = onUpdataMessageListener;

    }

    public void update(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID, BgyUpdateMemberInfoPresenter.this, new HttpBaseParser(), jsonObject, "/member/updateMemberInfo",true);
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
            MemberResponse data = (MemberResponse) baseParse.data;
            if (onUpdataMessageListener != null) {
                // The listener gets the server message and a flag that is true only when the code
                // is 0.
                onUpdataMessageListener.onUpdataMessage(baseParse.message,baseParse.code==0);
            }
        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable, int errorCode, String errorMsg) {
        if (errorMsg != null) {
            // A failure with a message shows a toast and nothing else; a null message is ignored
            // entirely.
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // Dismisses the dialog only for this presenter's single request id.
        if (requestId == QUERY_FLOAT_LIST_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser baseParse) {

    }

    public interface OnUpdataMessageListener {
        void onUpdataMessage(String msg,boolean success);
    }
}
