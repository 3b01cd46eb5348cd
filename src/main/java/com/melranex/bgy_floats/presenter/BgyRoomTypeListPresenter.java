/*
 * Lists room types from "/hotel/getRoomTypeByCityList" using a caller-built JSON body, with the
 * data parsed as RoomTypeDatas. queryFloatList starts the request. The optional dialog is shown in
 * onStart and dismissed in onFinsh for the matching id. onSuccess passes the whole HttpBaseParser
 * to the listener instead of a cast entity. Failure messages are shown as toasts.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_home.entity.RoomTypeDatas;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyRoomTypeListPresenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    /**
     * Request id attached to the call; onSuccess and onFinsh ignore callbacks that carry any other
     * value.
     */
    private int QUERY_FLOAT_LIST_ID = 1;
    private OnGetRoomListListener onGetRoomListListener;

    public BgyRoomTypeListPresenter(Context context, Dialog dialog, OnGetRoomListListener onGetRoomListListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetRoomListListener = onGetRoomListListener;
    }

    public void queryFloatList(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_LIST_ID, this,
                new HttpBaseParser(), jsonObject, "/hotel/getRoomTypeByCityList");
        HttpUtils.request(context, requestInformation, RoomTypeDatas.class);
    }

    @Override
    public void onStart(int method) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int method, HttpBaseParser response) {
        if (method == QUERY_FLOAT_LIST_ID && response != null) {
            // Forwarded whatever the server code is, so the listener reads code and data from the
            // parser, where data is built from the class given in queryFloatList.
            HZLog.d("tag", response.toString());
            if (onGetRoomListListener != null) {
                onGetRoomListListener.onGetRoomList(response);
            }
        }
    }

    @Override
    public void onFailed(int method, Throwable e, int code, String msg) {
        if (msg != null) {
            ToastUtil.show(context, msg);
        }
    }

    @Override
    public void onAuthFailed(int method, HttpBaseParser response) {

    }

    @Override
    public void onFinsh(int method) {
        if (method == QUERY_FLOAT_LIST_ID && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A separate type from BgyRoomListPresenter.OnGetRoomListListener despite the same name and
     * signature, so an implementer must qualify it with this enclosing class.
     */
    public interface OnGetRoomListListener {
        public void onGetRoomList(HttpBaseParser response);
    }
}
