/*
 * Fetches member details from /member/getMemberDetail and parses the data into GuestInfoDetail. On
 * code 0 the result goes to the listener; any other code passes the server message instead. The
 * dialog is shown in onStart and dismissed in onFinsh. Unlike the other presenters, transport
 * failures are reported without a toast.
 */
package com.melranex.bgy_my.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.entity.GuestInfoDetail;

import org.json.JSONObject;

/**
 * 个人资料
 */
public class BgyGetMemberInformationPresenter implements HttpResponseExecuter {
    private int QUERY_FLOAT_LIST_ID = 1;
    private Dialog dialog;
    private OnGetMemberListener onGetMemberListener;
    private Context context;

    public interface OnGetMemberListener {
        void onGetMember(GuestInfoDetail memberResponse);

        void onGetMemberFailded(String message);
    }

    public BgyGetMemberInformationPresenter(Context context, Dialog dialog, OnGetMemberListener onGetMemberListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetMemberListener = onGetMemberListener;
    }

    /**
     * 获取会员信息
     *
     * @param jsonObject
     */
    public void getMemberInfo(JSONObject jsonObject) {
        // Passes the extra true argument, as changePortrait does.
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID,
                this, new HttpBaseParser(), jsonObject, "/member/getMemberDetail", true);
        HttpUtils.request(context, requestInformation, GuestInfoDetail.class);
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
        // A null result or a different id produces no callback.
        if (requestId == QUERY_FLOAT_LIST_ID && result != null) {
            // The data is cast before the code is checked; for non-zero codes it is unused.
            GuestInfoDetail memberResponse = (GuestInfoDetail) result.data;
            if (onGetMemberListener != null) {
                if (result.code == 0) {
                    onGetMemberListener.onGetMember(memberResponse);
                } else {
                    onGetMemberListener.onGetMemberFailded(result.message);
                }
            }
        }
    }

    @Override
    public void onFailed(int requestId, Throwable error, int code, String errorMsg) {
        // Only the listener is told; no toast is shown here.
        if (errorMsg != null) {
            onGetMemberListener.onGetMemberFailded(errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // Dismisses the dialog that onStart showed.
        if (requestId == QUERY_FLOAT_LIST_ID) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
