/*
 * Fetches the filter options from "/common/getFilterParams" with a caller-built JSON body and
 * hands the parsed BgyParamsEntity to an OnGetFilterParamsListener. There is no dialog, so onStart
 * and onFinsh do nothing and the request shows no progress indicator. Only a response with the
 * matching id and server code 0 reaches the listener, and every other result in onSuccess is
 * dropped. Transport failures toast their message.
 */
package com.melranex.bgy_floats.presenter;

import android.content.Context;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.bgy_fliter.BgyParamsEntity;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyGetFilterParamsPresenter implements HttpResponseExecuter {
    private Context context;
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private OnGetFilterParamsListener listener;

    public BgyGetFilterParamsPresenter(Context context, OnGetFilterParamsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void queryFliterParmas(JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this,
                new HttpBaseParser(), jsonObject, "/common/getFilterParams", false);
        HttpUtils.request(context, requestInformation, BgyParamsEntity.class);
    }

    @Override
    public void onSuccess(int method, HttpBaseParser response) {
        // For example, code 0 forwards the entity, while a nonzero code gives neither a callback
        // nor a toast.
        if (method == QUERY_FLOAT_DETAIL_ID && response != null && response.code == 0) {
            BgyParamsEntity entity = (BgyParamsEntity) response.data;
            HZLog.d("tag", entity.toString());
            if (listener != null) {
                listener.getFilterParams(entity);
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
    public void onStart(int method) {

    }

    @Override
    public void onFinsh(int method) {

    }

    public interface OnGetFilterParamsListener {
        public void getFilterParams(BgyParamsEntity entity);
    }
}
