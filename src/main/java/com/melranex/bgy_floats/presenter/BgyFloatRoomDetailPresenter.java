/*
 * Fetches one room type's details by posting a caller-built JSON body to
 * "/hotel/getRoomTypeDetail" and passes the parsed BgyFloatRoomDetailResponse to an
 * OnGetFloatRoomDetailListener. queryFloatRoomDetail starts the request with this object as the
 * callback target. The optional dialog is shown in onStart and dismissed in onFinsh. onSuccess
 * never looks at the server code, so any non-null response carrying the request id is forwarded.
 * Failure messages are shown as toasts.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.BgyFloatRoomDetailResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyFloatRoomDetailPresenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    /**
     * Id attached to the request and compared in onSuccess and onFinsh, which act only when it
     * comes back unchanged.
     */
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private OnGetFloatRoomDetailListener onGetFloatRoomDetailListener;

    public BgyFloatRoomDetailPresenter(Context context, Dialog dialog, OnGetFloatRoomDetailListener onGetFloatRoomDetailListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetFloatRoomDetailListener = onGetFloatRoomDetailListener;
    }

    public void queryFloatRoomDetail(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this,
                new HttpBaseParser(), jsonObject, "/hotel/getRoomTypeDetail");
        HttpUtils.request(context, requestInformation, BgyFloatRoomDetailResponse.class);
    }

    @Override
    public void onStart(int method) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int method, HttpBaseParser response) {
        if (method == QUERY_FLOAT_DETAIL_ID && response != null) {
            // The cast takes response.data as the type named in HttpUtils.request. The entity is
            // logged before the listener receives it, and the listener gets it whatever the server
            // code was.
            BgyFloatRoomDetailResponse entity = (BgyFloatRoomDetailResponse) response.data;
            HZLog.d("tag", entity.toString());
            if (onGetFloatRoomDetailListener != null) {
                onGetFloatRoomDetailListener.onGetFloatRoomDetail(entity);
            }
        }
    }

    @Override
    public void onAuthFailed(int method, HttpBaseParser response) {
    }

    @Override
    public void onFailed(int method, Throwable e, int code, String msg) {
        if (msg != null) {
            ToastUtil.show(context, msg);
        }
    }

    @Override
    public void onFinsh(int method) {
        if (method == QUERY_FLOAT_DETAIL_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnGetFloatRoomDetailListener {
        public void onGetFloatRoomDetail(BgyFloatRoomDetailResponse response);
    }
}
