/*
 * Requests one page of help-center or activity articles and passes the parsed FoundEntityResponse
 * to a listener. foundList picks the endpoint from catId and sends the request through HttpUtils
 * with this presenter as the executer. The callbacks show and dismiss the optional dialog around
 * the request and toast failure messages.
 */
package com.melranex.bgy_found;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyFoundPresenter implements HttpResponseExecuter {
    private Context context;
    private OnGetFoundListener onGetFoundListener;
    private Dialog dialog;
    private int QUERY_FLOAT_DETAIL_ID = 1;

    public BgyFoundPresenter(Context context, Dialog dialog, OnGetFoundListener onGetFoundListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetFoundListener = onGetFoundListener;
    }

    public interface OnGetFoundListener {
        void onGetFoundList(FoundEntityResponse foundEntityResponse);
    }

    public void foundList(JSONObject jsonObject, final int catId) {
        String url = "/cms/getHelpCenterList";
        // Only 1004 switches to the activity list; every other catId, including the -1 from the
        // one-argument overload, keeps the help-center URL. Both endpoints share request id 1 and
        // the FoundEntityResponse class.
        if (catId == 1004) {//娃管家 活动
            url = "/cms/getActivitiList";
        }
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), jsonObject, url);
        HttpUtils.request(context, requestInformation, FoundEntityResponse.class);
    }

    public void foundList(JSONObject jsonObject) {
        foundList(jsonObject, -1);
    }

    @Override
    public void onStart(int whichRequest) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int whichRequest, HttpBaseParser httpBaseParser) {
        if (whichRequest == QUERY_FLOAT_DETAIL_ID && httpBaseParser != null) {
            // The cast matches the FoundEntityResponse class passed to HttpUtils.request; a null
            // data field is handed on to the listener unchanged.
            FoundEntityResponse foundEntityResponse = (FoundEntityResponse) httpBaseParser.data;
            if (onGetFoundListener != null) {
                onGetFoundListener.onGetFoundList(foundEntityResponse);
            }
        }
    }

    @Override
    public void onAuthFailed(int whichRequest, HttpBaseParser httpBaseParser) {

    }

    @Override
    public void onFailed(int whichRequest, Throwable throwable, int statusCode, String strMsg) {
        if (strMsg != null) {
            ToastUtil.show(context, strMsg);
        }
    }

    @Override
    public void onFinsh(int whichRequest) {
        // Every request from this presenter uses id 1, so the check passes for each of them.
        if (QUERY_FLOAT_DETAIL_ID == whichRequest) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
