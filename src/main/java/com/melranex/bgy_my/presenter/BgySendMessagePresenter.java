/*
 * Asks the server, via /common/sendMessage, to send a message for the JSON body given to
 * sendMessage, and reports whether it worked. HttpUtils calls onStart, onSuccess or onFailed, and
 * onFinsh in turn. onStart shows the optional dialog, and onFinsh dismisses it for the single
 * request id used here. A parsed response becomes one listener call carrying the server message
 * and a success flag.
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

public class BgySendMessagePresenter implements HttpResponseExecuter {
    private int QUERY_FLOAT_LIST_ID = 1;
    private Context context;
    private Dialog dialog;
    private OnGetMessageListener onGetMessageListener;

    public BgySendMessagePresenter(Context context, Dialog dialog,OnGetMessageListener onGetMessageListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetMessageListener = onGetMessageListener;

    }

    public void sendMessage(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID, BgySendMessagePresenter.this, new HttpBaseParser(), jsonObject, "/common/sendMessage");
        HttpUtils.request(context, requestInformation, GusetInfo.class);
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
            if (onGetMessageListener != null) {
                // success is true only when the server code is 0, and the message is passed
                // through for both outcomes.
                onGetMessageListener.onGetMessage(baseParse.message,baseParse.code==0);
            }
        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable, int errorCode, String errorMsg) {
        if (errorMsg != null) {
            // Network-level failures are shown as a toast only and never reach
            // OnGetMessageListener.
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

    public interface OnGetMessageListener {
        /**
         * The message is the server's text and may describe either a success or a failure,
         * depending on the flag.
         */
        void onGetMessage(String message,boolean success);
    }
}
