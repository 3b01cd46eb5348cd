/*
 * Sends two hotel search requests, a keyword search and a hot search list, and hands each parsed
 * response to one listener. Both requests go through HttpUtils.request with this presenter as the
 * response executer. Each request carries an id that the callbacks use to route the result: id 1
 * goes to onGetSearchList and HOT_SEARCH (2) goes to getHotRearchList. The optional dialog is
 * shown on each onStart and dismissed on each onFinsh, whichever request they belong to.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.HotSearchListData;
import com.melranex.bgy_floats.entity.SearchDataEntity;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgySearchListPresenter implements HttpResponseExecuter {
    private Context context;
    /**
     * Request id for the keyword search; it must differ from HOT_SEARCH, or onSuccess could not
     * tell the two responses apart.
     */
    private int QUERY_SEARCH_LIST_ID = 1;
    public static final int HOT_SEARCH=2;
    private Dialog dialog;
    private OnGetSearchListListener onGetSearchListListener;

    public BgySearchListPresenter(Context context,Dialog dialog,OnGetSearchListListener onGetSearchListListener) {
        this.context = context;
        this.dialog=dialog;
        this.onGetSearchListListener=onGetSearchListListener;
    }
    public interface OnGetSearchListListener{
        void onGetSearchList(HttpBaseParser httpBaseParser);
        void getHotRearchList(HttpBaseParser httpBaseParser);
    }

    private void querySearchList(JSONObject jsonObject, String url, int whichType) {
        RequestInformation requestInformation = new RequestInformation(whichType, this, new HttpBaseParser(), jsonObject, url);
        // The keyword search passes SearchDataEntity here, while the hot list passes
        // HotSearchListData, so each request id is paired with its own entity class.
        HttpUtils.request(context, requestInformation, SearchDataEntity.class);
    }

    /*搜索列表*/
    public void getSearchList(JSONObject jsonObject) {
        querySearchList(jsonObject, "/hotel/getHotelAndArea", QUERY_SEARCH_LIST_ID);
    }

    /*获取热搜列表*/
    public void getHotList(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(HOT_SEARCH, this, new HttpBaseParser(), jsonObject, "/hotel/city/getHotSearch");
        HttpUtils.request(context, requestInformation, HotSearchListData.class);
    }

    @Override
    public void onStart(int whichRequest) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int whichRequest, HttpBaseParser httpBaseParser) {
        // A null parser or a missing listener drops the response without notice, and an id other
        // than 1 or 2 is ignored.
        if(httpBaseParser != null){
            if(onGetSearchListListener != null){
                if(whichRequest == QUERY_SEARCH_LIST_ID){
                    onGetSearchListListener.onGetSearchList(httpBaseParser);
                }else if(whichRequest == HOT_SEARCH){
                    onGetSearchListListener.getHotRearchList(httpBaseParser);
                }
            }
        }
    }

    @Override
    public void onAuthFailed(int whichRequest, HttpBaseParser httpBaseParser) {

    }

    @Override
    public void onFailed(int whichRequest, Throwable throwable, int statusCode, String strMsg) {
        // Only a non-null message is toasted; the failure is not forwarded to the listener.
        if (strMsg != null){
            ToastUtil.show(context,strMsg);
        }
    }

    @Override
    public void onFinsh(int whichRequest) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
