/*
 * Checks a verification code entered by the user against the server. checkValidCode builds a URL
 * that carries the validation type, the rmd value and the code as query parameters, then sends it
 * through HttpUtils with a null body. The whole HttpBaseParser of the response is handed to
 * OnGetMemberListener, which reads its code and message to decide what happens next. The dialog is
 * shown in onStart and dismissed in onFinsh.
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

import org.json.JSONException;
import org.json.JSONObject;

public class BgyValidCodePresenter implements HttpResponseExecuter {
    private int QUERY_FLOAT_LIST_ID = 1;
    private int GETVALIDCODE=2;
    private Context context;
    private Dialog dialog;
    private OnGetMemberListener onGetMemberListener;

    public BgyValidCodePresenter(Context context, Dialog dialog, OnGetMemberListener onGetMemberListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetMemberListener = onGetMemberListener;
    }


    public void checkValidCode(Long ramark,String code,String number){
        // Values are concatenated into the URL without encoding; a null ramark appears as the text
        // null, for example rmd=null.
        String url = "/auth/checkValidCode?validateType="+code+"&rmd="+ramark+"&validateCode="+number;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("validateType",code);
            jsonObject.put("validateCode",number);
            jsonObject.put("rmd",ramark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request id is QUERY_FLOAT_LIST_ID, which is the branch onSuccess uses to reach the
        // listener.
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID, BgyValidCodePresenter.this, new HttpBaseParser(),null, url);
        HttpUtils.request(context, requestInformation, HttpBaseParser.class);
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
            // The full parser is passed on unchanged, so the listener reads code and message
            // itself.
            onGetMemberListener.checkValidCode(baseParse);
        }else if (requestId == GETVALIDCODE&&baseParse!=null){
            HZLog.d("tag","GETVALIDCODE"+baseParse.toString());
        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable, int errorCode, String errorMsg) {
        // The toast is shown only when a listener was supplied, though the listener itself is not
        // called here.
        if (errorMsg != null&&onGetMemberListener!=null) {
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // Only the check request id closes the dialog that onStart opened.
        if (requestId == QUERY_FLOAT_LIST_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser baseParse) {

    }

    public interface OnGetMemberListener {
        void checkValidCode(HttpBaseParser baseParser);
    }
}
