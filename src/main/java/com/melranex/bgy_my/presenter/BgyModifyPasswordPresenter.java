/*
 * Drives the password reset screen's server calls: getValidCode and modifyPassword each build a
 * RequestInformation tagged with a request id and hand it to HttpUtils, with this presenter as the
 * callback target. HttpUtils then reports back through onStart, onSuccess or onFailed, and
 * onFinsh, and the id in each callback is how onSuccess tells the two requests apart. The optional
 * dialog is shown on start and dismissed on finish. The outcome of a reset reaches the caller only
 * through the OnGetModifySuccessListener given to the constructor.
 */
package com.melranex.bgy_my.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.entity.GuestInfoDetail;

import org.json.JSONObject;

public class BgyModifyPasswordPresenter implements HttpResponseExecuter {
    /**
     * Request id for the reset call; onSuccess branches on it, so it must stay distinct from
     * GETVALIDCODE.
     */
    private int QUERY_FLOAT_LIST_ID = 1;
    private int GETVALIDCODE=2;
    private Context context;
    private Dialog dialog;
    private OnGetModifySuccessListener onGetModifySuccessListener;

    public BgyModifyPasswordPresenter(Context context, Dialog dialog, OnGetModifySuccessListener onGetModifySuccessListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetModifySuccessListener = onGetModifySuccessListener;
    }

    public void getValidCode(){
        // The current time in milliseconds is appended as rmd, so each call yields a different
        // URL, for example rmd=1700000000000.
        String url = "/auth/validcode?vtype=apiReset&rmd="+System.currentTimeMillis();
        RequestInformation requestInformation = new RequestInformation(GETVALIDCODE, BgyModifyPasswordPresenter.this, new HttpBaseParser(), null, url);
        HttpUtils.request(context, requestInformation, HttpBaseParser.class);
    }

    public void modifyPassword(JSONObject jsonObject){
        // Uses the RequestInformation overload with the trailing true flag, the same one
        // BgyUpdateMemberInfoPresenter uses, and asks for the data to be parsed as
        // GuestInfoDetail.
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID, BgyModifyPasswordPresenter.this, new HttpBaseParser(), jsonObject, "/auth/resetPwd",true);
        HttpUtils.request(context, requestInformation, GuestInfoDetail.class);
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
            if (onGetModifySuccessListener != null) {
                    // Code 0 means success, so onGetMemberSuccess always receives true here; any
                    // other code forwards the server message to the failure callback instead.
                    if (baseParse.code==0){
                        onGetModifySuccessListener.onGetMemberSuccess(baseParse.code==0);
                    }else{
                        onGetModifySuccessListener.onGetMemberFailded(baseParse.message);
                    }
            }
        }else if (requestId == GETVALIDCODE&&baseParse!=null){

        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable, int errorCode, String errorMsg) {
        if (errorMsg != null) {
            // A transport failure that carries a message reaches the same failure callback as a
            // nonzero server code and is also shown as a toast; a null errorMsg triggers neither.
            onGetModifySuccessListener.onGetMemberFailded(errorMsg);
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // Every request dismisses the dialog, as onStart shows it for every request id.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser baseParse) {

    }
    /**
     * Carries the reset outcome back to the screen, either as a success flag or as an error
     * message text.
     */
    public interface OnGetModifySuccessListener {
        void onGetMemberSuccess(boolean modifyOrNot);

        void onGetMemberFailded(String errorMsg);

    }
}
