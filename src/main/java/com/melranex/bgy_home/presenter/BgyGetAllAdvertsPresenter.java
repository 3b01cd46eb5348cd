/*
 * Fetches adverts by posting to "/cms/getAdByPlace" with a caller-chosen request code and returns
 * the parsed BgyAdvertsList to the listener together with that code. A reply with code 0 goes to
 * the listener; any other code shows the server message and opens the login fragment.
 */
package com.melranex.bgy_home.presenter;

import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_home.entity.BgyAdvertsList;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

/**
 * 获取广告列表类
 */
public class BgyGetAllAdvertsPresenter implements HttpResponseExecuter {

    private Context context;

    private OnGetAllAdvertsListener listener;
    private int QUERY_FLOAT_DETAIL_ID = 1;
    /**
     * Placement codes for callers to pass as requestCode; this class never puts them in the
     * request body, and they only come back in onGetAllAdverts.
     */
    public static final int HOME_TOP = 101;
    public static final int HOME_MIDDLE = 102;
    public static final int SERVICE_TOP = 103;
    public static final int FOUND_TOP = 104;

    public BgyGetAllAdvertsPresenter(Context context, OnGetAllAdvertsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getAllAdverts(JSONObject jsonObjectParam, int requestCode) {
        // A null body becomes an empty JSONObject, so the request still goes out as {}.
        if (jsonObjectParam == null) {
            jsonObjectParam = new JSONObject();
        }
        RequestInformation information = new RequestInformation(requestCode, this, new HttpBaseParser(), jsonObjectParam, "/cms/getAdByPlace");
        HttpUtils.request(context, information, BgyAdvertsList.class);
    }

    @Override
    public void onSuccess(int requestCode, HttpBaseParser responseParser) {
        if (responseParser != null) {
            if (responseParser.code == 0) {
                if (listener != null) {
                    // requestCode is the one passed to getAllAdverts, e.g. HOME_TOP (101), so one
                    // listener can place adverts for several slots.
                    listener.onGetAllAdverts((BgyAdvertsList) responseParser.data, requestCode);
                }
            } else {
                // Any non-zero code triggers both the toast and the login fragment.
                ToastUtil.show(context, responseParser.message);
                gotoLoginFragment();
            }
        }
    }

    /**
     * Works as in BgyAnnouncementPresenter: a context that is not an AbstractBaseActivity throws,
     * the exception is printed and nothing shows; both login callbacks are empty.
     */
    public void gotoLoginFragment() {
        try {
            BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            }, null).show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable t, int errno, String error) {
        if (error != null) {
            ToastUtil.show(context, error);

        }
    }

    @Override
    public void onAuthFailed(int requestCode, HttpBaseParser responseParser) {

    }

    @Override
    public void onFinsh(int requestCode) {

    }

    @Override
    public void onStart(int requestCode) {

    }

    public interface OnGetAllAdvertsListener {
        public void onGetAllAdverts(BgyAdvertsList bgyAdvertsList, int requestCode);
    }

}
