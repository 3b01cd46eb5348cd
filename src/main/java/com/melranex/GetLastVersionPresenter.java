/*
 * Asks /sys/getLastVersion for the latest app version and passes the parsed BgyVersionResponse to
 * a listener. getLastVersion sends the request through HttpUtils with this object as the handler.
 * onStart shows the optional dialog, onSuccess forwards the response on code 0 and shows the
 * message as a toast otherwise, onFailed shows a toast, and onFinsh dismisses the dialog. Unlike
 * GetGlobalParamPresenter, nothing is cached.
 */
package com.melranex;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

public class GetLastVersionPresenter implements HttpResponseExecuter {

    private Context context;
    private OnGetVersionListener listener;
    private Dialog dialog;

    /**
     * Request id that onSuccess and onFinsh compare against before acting.
     */
    private int QUERY_FLOAT_DETAIL_ID = 1;

    public interface OnGetVersionListener {
        void onGetVersion(BgyVersionResponse bgyVersionResponse);
    }

    public GetLastVersionPresenter(Context context, Dialog dialog, OnGetVersionListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void getLastVersion(JSONObject params) {
        RequestInformation request = new RequestInformation(QUERY_FLOAT_DETAIL_ID,
                this, new HttpBaseParser(), params, "/sys/getLastVersion");
        HttpUtils.request(context, request, BgyVersionResponse.class);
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

            if (httpResponse.code == 0) {
                // A missing listener or null data skips the callback without any message.
                if (listener != null && httpResponse.data != null) {

                    // The cast depends on BgyVersionResponse.class being the type given to
                    // HttpUtils.request in getLastVersion.
                    BgyVersionResponse param = (BgyVersionResponse) httpResponse.data;

                    listener.onGetVersion(param);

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
            // A ClassCastException from a context that is not an AbstractBaseActivity ends up
            // here, and no login fragment is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int requestId, Throwable error, int code, String msg) {
        if (msg != null) {
            // A null msg leaves the failure without a toast.
            ToastUtil.show(context, msg);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        if (requestId == QUERY_FLOAT_DETAIL_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser base) {

    }
}
