/*
 * Requests recommended content lists from CMS endpoints and routes each reply back by request
 * code. The four article methods each write a recommendType string into the caller's JSONObject
 * and share getArticleList, which posts to "/cms/getHelpCenterRecommendList" with
 * FoundEntityResponse as the response class. getActiviteList and getAvailableService use their own
 * endpoints and response classes but both reuse the A_MORE_ACTIVITI code, so onSuccess sends both
 * results to getRecommedActivieList and every other code to getArticleList.
 */
package com.melranex.bgy_home.presenter;

import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_found.FoundEntityResponse;
import com.melranex.bgy_found.entity.FindActiveData;
import com.melranex.bgy_home.entity.ServerDatas;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文章列表
 * 获取底部文章列表
 *
 */
public class BgyArticleRecommendListPresenter implements HttpResponseExecuter {

    /**
     * Each code is echoed back to the listener; for the article lists, the recommendType string
     * sent matches the constant's name, e.g. A_MORE_STORY (3) sends "A_MORE_STORY".
     */
    public static final int A_INDEX_FOOT = 1;
    public static final int A_MORE_FAMOUS = 2;
    public static final int A_MORE_STORY = 3;
    public static final int A_MORE_NEWS = 4;
    public static final int A_MORE_ACTIVITI = 5;
    private Context context;
    private OnGetArticleListListener listListener;

    public BgyArticleRecommendListPresenter(Context context, OnGetArticleListListener listListener) {
        this.context = context;
        this.listListener = listListener;
    }

    private void getArticleList(JSONObject json, int requestCode) {
        RequestInformation ri = new RequestInformation(requestCode, this, new HttpBaseParser(), json, "/cms/getHelpCenterRecommendList");
        HttpUtils.request(context, ri, FoundEntityResponse.class);
    }

    /**
     * Changes the caller's object in place and replaces any recommendType already there; a null
     * jsonObject throws NullPointerException before any request is made.
     */
    public void getHomeBottomArticleList(JSONObject jsonObject) throws JSONException {
        jsonObject.put("recommendType", "A_INDEX_FOOT"); //底部列表
        getArticleList(jsonObject, A_INDEX_FOOT);
    }

    public void getFindRedArticleList(JSONObject jsonObject) throws JSONException {
        jsonObject.put("recommendType", "A_MORE_FAMOUS"); //发现红色条
        getArticleList(jsonObject, A_MORE_FAMOUS);
    }

    public void getStoryArticleList(JSONObject jsonObject) throws JSONException {
        jsonObject.put("recommendType", "A_MORE_STORY"); //发现, 生活家
        getArticleList(jsonObject, A_MORE_STORY);
    }

    public void getNewsArticleList(JSONObject jsonObject) throws JSONException {
        jsonObject.put("recommendType", "A_MORE_NEWS"); //发现, 最新资讯文章列表
        getArticleList(jsonObject, A_MORE_NEWS);
    }

    /**
     * Passes null as the body. The reply arrives under A_MORE_ACTIVITI, so the listener tells it
     * apart from the activity list only by the data type, ServerDatas versus FindActiveData.
     */
    public void getAvailableService() {
        RequestInformation ri = new RequestInformation(A_MORE_ACTIVITI, this, new HttpBaseParser(), null, "/cms/getAvailableService");
        HttpUtils.request(context, ri, ServerDatas.class);
    }

    public void getActiviteList(JSONObject jsonObject) throws JSONException {
        jsonObject.put("recommendType", "A_MORE_ACTIVITI"); //发现, 活动列表
        // Paging is fixed at the first page of 5 items and overwrites any pageNo or pageSize the
        // caller set.
        jsonObject.put("pageNo", 1);
        jsonObject.put("pageSize", 5);
        RequestInformation ri = new RequestInformation(A_MORE_ACTIVITI, this, new HttpBaseParser(), jsonObject, "/cms/getActivitiRecommendList");
        HttpUtils.request(context, ri, FindActiveData.class);
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, HttpBaseParser responseParser) {
        // A null parser is dropped without any message; a non-zero code shows the server message
        // but, unlike the announcement and advert presenters, does not open login.
        if (responseParser != null) {
            if (responseParser.code == 0) {
                if (listListener != null) {
                    if (requestCode != A_MORE_ACTIVITI) {
                        listListener.getArticleList(responseParser, requestCode);
                    } else {
                        listListener.getRecommedActivieList(responseParser, requestCode);
                    }

                }
            } else {
                ToastUtil.show(context, responseParser.message);
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable t, int errno, String error) {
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
     * requestCod carries the code the request was made with, which lets one listener tell the four
     * article lists apart.
     */
    public interface OnGetArticleListListener {
        public void getArticleList(HttpBaseParser responseParser, int requestCod);
        public void getRecommedActivieList(HttpBaseParser responseParser, int requestCod);
    }

}
