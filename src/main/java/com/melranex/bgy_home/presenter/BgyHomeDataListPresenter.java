/*
 * Loads the home page's recommended buildings, room types and rooms. Each public method writes its
 * recommendType into the caller's JSONObject and posts to its own "/hotel/..." endpoint with its
 * own response class and request code, and onSuccess routes the raw parser to the listener method
 * that matches that code. Unlike the other presenters here, it does not check the response code,
 * so listeners receive error replies too and must read code themselves.
 */
package com.melranex.bgy_home.presenter;

import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_home.entity.HotelsDatas;
import com.melranex.bgy_home.entity.RoomDatas;
import com.melranex.bgy_home.entity.RoomTypeDatas;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页相关   精选楼栋 精选房型 精选房间
 */
public class BgyHomeDataListPresenter implements HttpResponseExecuter {
    /**
     * Request codes that onSuccess maps back to listener methods; a code outside 2 to 4 is
     * dropped.
     */
    public static final int HOTLE = 2;
    public static final int ROOMTYPE = 3;
    public static final int ROOM = 4;
    private Context context;
    private OnGetFoundListener onGetFoundListener;
    private int QUERY_FLOAT_DETAIL_ID = 1;

    public BgyHomeDataListPresenter(Context context, OnGetFoundListener onGetFoundListener) {
        this.context = context;
        this.onGetFoundListener = onGetFoundListener;
    }

    /**
     * Takes the endpoint and code from the caller, but always parses the reply as HotelsDatas.
     */
    private void foundList(JSONObject jsonObject, String urlSuffix, int requestCode) {
        RequestInformation ri = new RequestInformation(requestCode, this, new HttpBaseParser(), jsonObject, urlSuffix);
        HttpUtils.request(context, ri, HotelsDatas.class);
    }

    /**
     * Replaces any recommendType in the caller's object; a null object throws
     * NullPointerException.
     */
    public void foundHotelList(JSONObject jsonObject) throws JSONException {
        jsonObject.put("recommendType", "H_INDEX_HOTEL");
        RequestInformation ri = new RequestInformation(HOTLE, this, new HttpBaseParser(), jsonObject, "/hotel/getHotelRecommendList");
        HttpUtils.request(context, ri, HotelsDatas.class);

    }

    public void foundRoomTypeList(JSONObject jsonObject) throws JSONException {
        jsonObject.put("recommendType", "H_INDEX_ROOMTYPE");
        RequestInformation ri = new RequestInformation(ROOMTYPE, this, new HttpBaseParser(), jsonObject, "/hotel/getRoomTypeRecommendList");
        HttpUtils.request(context, ri, RoomTypeDatas.class);
    }

    public void foundRoomList(JSONObject jsonObject) throws JSONException {
        jsonObject.put("recommendType", "H_INDEX_ROOM");
        RequestInformation ri = new RequestInformation(ROOM, this, new HttpBaseParser(), jsonObject, "/hotel/getRoomRecommendList");
        HttpUtils.request(context, ri, RoomDatas.class);
    }


    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, HttpBaseParser responseParser) {
        // Nothing happens when either the parser or the listener is null.
        if (responseParser != null && onGetFoundListener != null) {
            if (requestCode == HOTLE) {
                onGetFoundListener.onGetHotelList(responseParser);
            } else if (requestCode == ROOMTYPE) {
                onGetFoundListener.onGetRoomTypeList(responseParser);
            } else if (requestCode == ROOM) {
                onGetFoundListener.onGetRoomList(responseParser);
            }
        }

    }

    @Override
    public void onFailed(int requestCode, Throwable t, int errno, String error) {
        // Failures reach no listener method; only a non-null error text is shown as a toast.
        if (error != null) {
            ToastUtil.show(context, error);
        }
    }

    @Override
    public void onFinsh(int requestCode) {

    }

    @Override
    public void onAuthFailed(int requestCode, HttpBaseParser responseParser) {

    }

    /**
     * Each method receives the whole parser, with code, message and data, rather than the parsed
     * data alone.
     */
    public interface OnGetFoundListener {

        public void onGetHotelList(HttpBaseParser responseParser);
        public void onGetRoomTypeList(HttpBaseParser responseParser);
        public void onGetRoomList(HttpBaseParser responseParser);
    }
}
