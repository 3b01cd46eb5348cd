/*
 * Sends credentials to /auth/login and parses the reply as GusetInfo. Code 0 passes it to the
 * listener. Code 413 shows a one-button dialog whose button opens BgyForgetActivity titled "重置密码"
 * for result with request code 0, and the listener gets no callback in that case. Other codes, and
 * transport failures with a message, call onGetMemberFailded; transport failures also show a
 * toast. The context must be an Activity for the 413 path.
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

/**
 * 登录
 */
public class BgyLoginPresenter implements HttpResponseExecuter {
    /**
     * The only request id; onSuccess and onFinsh check it.
     */
    private int QUERY_FLOAT_LIST_ID = 1;
    private Dialog dialog;
    private OnGetMemberListener onGetMemberListener;
    private Context context;

    public interface OnGetMemberListener {
        void onGetMember(GusetInfo memberResponse);

        void onGetMemberFailded(String message);
    }

    public BgyLoginPresenter(Context context, Dialog dialog, OnGetMemberListener onGetMemberListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetMemberListener = onGetMemberListener;
    }

    /**
     * 登录
     *
     * @param jsonObject
     */
    public void login(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID,
                this, new HttpBaseParser(), jsonObject, "/auth/login");
        // GusetInfo is given as the data class, so onSuccess can cast result.data to it.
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
        if (requestId == QUERY_FLOAT_LIST_ID && result != null) {
            // Cast before the code check; only the code 0 branch uses it.
            GusetInfo memberResponse = (GusetInfo) result.data;
            if (onGetMemberListener != null) {
                if (result.code == 0) {
                    HZLog.d("tag", "onGetMember");
                    onGetMemberListener.onGetMember(memberResponse);
                } else if (result.code == 413) {
                    //提示修改密码
                    DialogTools.getDialogForSingleButton(context, "修改密码通知", context.getResources().getString(R.string.modifypsd_content), "好的，前去修改密码",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // When the button is pressed, the context is cast to Activity.
                                    // A non-Activity context would throw a ClassCastException.
                                    Intent intent = new Intent(context, BgyForgetActivity.class);
                                    intent.putExtra("title", "重置密码");
                                    ((Activity) context).startActivityForResult(intent, 0);
                                    ((Activity) context).overridePendingTransition(
                                            R.anim.activity_back_in,
                                            R.anim.activity_back_out);
                                }
                            }, 3).show();

                } else {
                    // Any code other than 0 or 413 reports the server message.
                    onGetMemberListener.onGetMemberFailded(result.message);
                }
            }
        }
    }

    @Override
    public void onFailed(int requestId, Throwable error, int code, String errorMsg) {
        // A failure with a null message is ignored, with no callback and no toast.
        if (errorMsg != null) {
            if (onGetMemberListener != null) {
                onGetMemberListener.onGetMemberFailded(errorMsg);
            }
            // The toast is shown whether or not a listener is set.
            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // Dismisses the dialog that onStart showed, once the login request finishes.
        if (requestId == QUERY_FLOAT_LIST_ID) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
