/*
 * Sends the avatar change to /member/changePortrait and shows the dialog from onStart until
 * onFinsh. Code 0 calls onGetMember with no data. Any other code, or a transport failure with a
 * message, calls onGetMemberFailded. Transport failures also show a toast.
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
 * 修改头像
 */
public class BgyChangePortraitPresenter implements HttpResponseExecuter {
    /**
     * The only request id this presenter uses; onSuccess and onFinsh act only on it.
     */
    private int QUERY_FLOAT_LIST_ID = 1;
    private Dialog dialog;
    private OnGetMemberListener onGetMemberListener;
    private Context context;

    public interface OnGetMemberListener {
        void onGetMember();

        void onGetMemberFailded(String message);
    }

    public BgyChangePortraitPresenter(Context context, Dialog dialog, OnGetMemberListener onGetMemberListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetMemberListener = onGetMemberListener;
    }

    public void changePortrait(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID,
                this, new HttpBaseParser(), jsonObject, "/member/changePortrait", true);
        // The response is parsed as GusetInfo, but onSuccess never reads result.data.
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
        // A null result produces no listener callback.
        if (requestId == QUERY_FLOAT_LIST_ID) {
            if (result != null) {
                // Success carries no data, so the caller has to fetch the new profile itself if it
                // needs it.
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
        // A null error message is ignored, with no callback and no toast.
        if (errorMsg != null) {
            onGetMemberListener.onGetMemberFailded(errorMsg);
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // Dismisses the dialog that onStart showed, once this request finishes.
        if (requestId == QUERY_FLOAT_LIST_ID) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
