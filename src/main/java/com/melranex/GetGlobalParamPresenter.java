/*
 * Fetches global parameters from /common/getGlobalParam, caches them as JSON and hands them to a
 * listener. getGlobalParam sends the request through HttpUtils with this object as the response
 * handler. onStart shows the optional dialog. onSuccess caches the parsed GlobalParamEntity under
 * the key global_param, which GlobalParamEntity.getInstance reads back, and notifies the listener.
 * onFailed shows a toast and onFinsh dismisses the dialog. gotoLoginFragment shows a login
 * fragment with empty callbacks and needs the context to be an AbstractBaseActivity.
 */
package com.melranex;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

public class GetGlobalParamPresenter implements HttpResponseExecuter {

    private Context context;
    private OnGetGlobalParamListener listener;
    private Dialog dialog;

    /**
     * Request id sent with the request and checked in onSuccess and onFinsh, so callbacks carrying
     * another id are ignored there.
     */
    private int QUERY_FLOAT_DETAIL_ID = 1;

    public interface OnGetGlobalParamListener {
        void onGetGlobalParam(GlobalParamEntity globalParamEntity);
    }

    public GetGlobalParamPresenter(Context context, Dialog dialog, OnGetGlobalParamListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void getGlobalParam(JSONObject params) {
        RequestInformation request = new RequestInformation(QUERY_FLOAT_DETAIL_ID,
                this, new HttpBaseParser(), params, "/common/getGlobalParam");
        HttpUtils.request(context, request, GlobalParamEntity.class);
    }


    @Override
    public void onStart(int requestId) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int requestId, HttpBaseParser httpResponse) {
        if (requestId == QUERY_FLOAT_DETAIL_ID && httpResponse != null) {

            // Any code other than 0 shows the response message as a toast and skips both caching
            // and the listener.
            if (httpResponse.code == 0) {
                // Caching happens only inside this check, so a successful response received
                // without a listener is not cached either.
                if (listener != null && httpResponse.data != null) {

                    GlobalParamEntity param = (GlobalParamEntity) httpResponse.data;
                    if (param != null) {
                        CacheManager.setStringValue("global_param", JackJsonUtils.toJson(param));
                    }

                    listener.onGetGlobalParam((GlobalParamEntity) httpResponse.data);

                }
            } else {
                ToastUtil.show(context, httpResponse.message);
            }
        }
    }

    public void gotoLoginFragment() {
        try {
            BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onSuccess() {
                }
            }, null).show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            // Any exception is printed and the login fragment is not shown, including a
            // ClassCastException when context is not an AbstractBaseActivity.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int requestId, Throwable error, int code, String msg) {
        // A null msg shows no toast, so that failure passes without feedback.
        if (msg != null) {
            ToastUtil.show(context, msg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // The dialog is dismissed only for this request id, while onStart shows it for any id.
        if (requestId == QUERY_FLOAT_DETAIL_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser base) {

    }
}
