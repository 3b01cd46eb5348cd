/*
 * Sends two account-closure requests, a reservation log-off check and the log-off itself, through
 * HttpUtils. Both replies are parsed into CheckLogOffreq and go to one OnGetMemberListener. Each
 * request carries its own id, so the callbacks can tell them apart. onStart shows the shared
 * dialog and onFinsh dismisses it. Code 0 is reported through onGetMember, and any other code or a
 * transport error through onGetMemberFailded. Both requests succeed through the same onGetMember
 * call, so the listener cannot tell from the callback alone which one finished.
 */
package com.melranex.bgy_my.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.entity.CheckLogOffreq;

import org.json.JSONObject;

/**
 * 注销登录
 */
public class BgyCancellationPresenter implements HttpResponseExecuter {
    /**
     * Request id for checklogff; it must differ from CANCELL, or both replies would take the same
     * branch.
     */
    private int QUERY_FLOAT_LIST_ID = 1;
    private Dialog dialog;
    private OnGetMemberListener onGetMemberListener;
    private Context context;
    /**
     * Request id for logff.
     */
    private int CANCELL=2;

    public interface OnGetMemberListener {
        void onGetMember(CheckLogOffreq checkLogOffreq, String message);

        void onGetMemberFailded(String message);
    }

    public BgyCancellationPresenter(Context context, Dialog dialog, OnGetMemberListener onGetMemberListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetMemberListener = onGetMemberListener;
    }

    /**
     * 检查注销
     * @param jsonObject
     */
    public void checklogff(JSONObject jsonObject) {
        // The response data class passed here decides what result.data holds, which onSuccess
        // casts to CheckLogOffreq.
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID,
                this, new HttpBaseParser(), jsonObject, "/reservation/checkReservationLogOff");
        HttpUtils.request(context, requestInformation, CheckLogOffreq.class);
    }

    /**
     * 注销
     * @param jsonObject
     */
    public void logff(JSONObject jsonObject){
        RequestInformation requestInformation = new RequestInformation(CANCELL,
                this, new HttpBaseParser(), jsonObject, "/auth/logOff");
        // Same parsing as the check request; only the id and endpoint differ.
        HttpUtils.request(context, requestInformation, CheckLogOffreq.class);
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
        // A null result for either id produces no listener callback.
        if (requestId == QUERY_FLOAT_LIST_ID) {
            if (result != null) {
                // Code 0 counts as success; the data and server message are passed through
                // together.
                if (onGetMemberListener != null && result.code == 0) {
                    CheckLogOffreq    checkLogOffreq = (CheckLogOffreq) result.data;
                    onGetMemberListener.onGetMember(checkLogOffreq, result.message);
                } else {
                    onGetMemberListener.onGetMemberFailded(result.message);
                }
            }

        } else if (requestId == CANCELL) {
            if (result != null) {
                if (onGetMemberListener != null && result.code == 0) {
                    CheckLogOffreq    checkLogOffreq = (CheckLogOffreq) result.data;
                    onGetMemberListener.onGetMember(checkLogOffreq, result.message);
                } else {
                    onGetMemberListener.onGetMemberFailded(result.message);
                }
            }

        }
    }

    @Override
    public void onFailed(int requestId, Throwable error, int code, String errorMsg) {
        // A failure with a null message reaches neither the listener nor a toast.
        if (errorMsg != null) {
            if (onGetMemberListener != null) {
                onGetMemberListener.onGetMemberFailded(errorMsg);
            }
            // The message is shown to the user as well as reported to the listener.
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // onStart shows the dialog for every request, and here it is dismissed after each of
        // them.
        if (requestId == QUERY_FLOAT_LIST_ID || requestId == CANCELL) {
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }
}
