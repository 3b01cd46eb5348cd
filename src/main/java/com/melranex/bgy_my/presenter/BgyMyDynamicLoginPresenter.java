/*
 * Performs the dynamic login request and turns its result into listener calls or a prompt. login
 * posts the JSON body to /auth/dynamicLogin through HttpUtils, with this presenter as the callback
 * and GusetInfo as the expected data type. onSuccess then splits on the server code: 0 hands the
 * parsed user to the listener, 413 shows a dialog that opens BgyForgetActivity, and any other code
 * forwards the server message. The loading dialog is shown in onStart and dismissed in onFinsh for
 * the login request id.
 */
package com.melranex.bgy_my.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melranex.R;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyForgetActivity;
import com.melranex.bgy_my.entity.GusetInfo;

import org.json.JSONObject;

public class BgyMyDynamicLoginPresenter implements HttpResponseExecuter {
    private int QUERY_FLOAT_LIST_ID = 1;
    private Context context;
    private Dialog dialog;
    private OnGetMemberListener onGetMemberListener;

    public BgyMyDynamicLoginPresenter(Context context, Dialog dialog, OnGetMemberListener onGetMemberListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetMemberListener = onGetMemberListener;
    }

    public void login(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID, BgyMyDynamicLoginPresenter.this, new HttpBaseParser(), jsonObject, "/auth/dynamicLogin");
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
            // The cast holds because login passed GusetInfo.class to HttpUtils; the payload may
            // still be null, which is why logging is guarded.
            GusetInfo data = (GusetInfo) baseParse.data;
            if (data != null) {
                HZLog.d("tag", data.toString());
            }
            if (onGetMemberListener != null) {
                    if (baseParse.code==0){
                        // On code 0 the listener receives data, which can be null if the response
                        // carried no payload.
                        onGetMemberListener.onGetMember(data);
                    }else if(baseParse.code==413){
                        // password must be changed before login: offer to open the reset screen
                        DialogTools.getDialogForSingleButton(context, "修改密码通知", context.getResources().getString(R.string.modifypsd_content), "好的，前去修改密码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The context is cast to Activity two lines below, so this
                                // presenter must be built with an Activity context for the 413
                                // path to work.
                                Intent intent = new Intent(context, BgyForgetActivity.class);
                                intent.putExtra("title","重置密码");
                                ((Activity)context).startActivityForResult(intent,0);
                                ((Activity)context).overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                            }
                        }, 3).show();
                    }else{
                        // Any code other than 0 and 413 is reported as a failure with the server's
                        // message text.
                        onGetMemberListener.onGetMemberFailded(baseParse.message);
                    }
            }
        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable, int errorCode, String errorMsg) {
        if (errorMsg != null) {
            // Transport errors with a message go to the same failure callback plus a toast; the
            // 413 case never arrives here because it comes in through onSuccess.
            onGetMemberListener.onGetMemberFailded(errorMsg);
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // Only the login id dismisses the dialog, and it is the only id this presenter issues.
        if (requestId == QUERY_FLOAT_LIST_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser baseParse) {

    }

    public interface OnGetMemberListener {
        void onGetMember(GusetInfo info);

        void onGetMemberFailded(String message);

    }
}
