/*
 * Requests listing details from "/hotel/getDecentralRoomDetail" with a caller-built JSON body and
 * delivers the parsed BgyHotelDetailResponse to an OnGetFloatRoomDetailListener.
 * getDecentralRoomDetail starts the request. onStart shows the optional dialog and onFinsh
 * dismisses it for the same id. The listener fires only when the entity and its detail field are
 * both non-null, so an empty result ends with just the dialog closed. Failures toast their
 * message.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.BgyHotelDetailResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

/**
 * 分散式房源详情请求
 */
public class BgyGetDecentralRoomDetailPresenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    /**
     * Request id; onSuccess and onFinsh act only when a callback carries this value.
     */
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private OnGetFloatRoomDetailListener onGetFloatRoomDetailListener;

    public BgyGetDecentralRoomDetailPresenter(Context context, Dialog dialog, OnGetFloatRoomDetailListener onGetFloatRoomDetailListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetFloatRoomDetailListener = onGetFloatRoomDetailListener;
    }

    public void getDecentralRoomDetail(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this,
                new HttpBaseParser(), jsonObject, "/hotel/getDecentralRoomDetail");
        HttpUtils.request(context, requestInformation, BgyHotelDetailResponse.class);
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
            BgyHotelDetailResponse entity = (BgyHotelDetailResponse) response.data;
            // Example: when the data is null, or its detail is null, neither check passes. The
            // caller then gets no callback and should not wait for one.
            if (entity != null && onGetFloatRoomDetailListener != null) {
                if(entity.detail != null) {
                    onGetFloatRoomDetailListener.onGetFloatRoomDetail(entity);
                }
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
        /**
         * A separate type from the listener of the same name in BgyFloatRoomDetailPresenter; this
         * one receives a BgyHotelDetailResponse.
         */
        public void onGetFloatRoomDetail(BgyHotelDetailResponse response);
    }
}
