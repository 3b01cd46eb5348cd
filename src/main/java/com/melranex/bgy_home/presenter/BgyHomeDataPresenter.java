/*
 * Fetches the home page's top-topic list and hands it to a listener. foundList posts the given
 * JSON to "/cms/getTopTopic" under request id 0x01 and passes this presenter as the response
 * executer. The HTTP layer then calls back into onStart, onSuccess, onFailed and onFinsh. The
 * optional dialog is shown on start and dismissed on finish. The parsed FoundEntityResponse
 * reaches OnGetFoundListener only on success.
 */
package com.melranex.bgy_home.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_found.FoundEntityResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

/**
 * Package com.melranex.bgy_home.presenter
 * FileName：BgyHomeDataPresenter
 * Description:首页数据接口
 */
public class BgyHomeDataPresenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    /**
     * Request id that onSuccess and onFinsh compare against, so they only react to the top-topic
     * call.
     */
    private int QUERY_FLOAT_DETAIL_ID = 0x01;
    private OnGetFoundListener onGetFoundListener;

    /**
     * Receives the parsed top-topic response once a request succeeds.
     */
    public interface OnGetFoundListener{
        public void onGetFoundList(FoundEntityResponse data);
    }
    public BgyHomeDataPresenter(Context context, Dialog dialog, OnGetFoundListener onGetFoundListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetFoundListener = onGetFoundListener;
    }

    /**
     * 首页变更列表
     */
    public void foundList(JSONObject data) {
        // The HttpBaseParser is filled with code, message and data after the reply arrives, and
        // FoundEntityResponse tells it which type to build data as.
        RequestInformation request = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), data, "/cms/getTopTopic");
        HttpUtils.request(context, request, FoundEntityResponse.class);
    }
    @Override
    public void onStart(int requestId) {
        // The dialog is optional; with null, the request runs without a progress indicator.
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int requestId, HttpBaseParser parser) {
        if (requestId == QUERY_FLOAT_DETAIL_ID) {
            if (parser != null) {
                // The cast holds because foundList asked for FoundEntityResponse as the response
                // class.
                FoundEntityResponse data = (FoundEntityResponse) parser.data;
                if(onGetFoundListener != null){
                    onGetFoundListener.onGetFoundList(data);
                }
            }
        }
    }

    @Override
    public void onFailed(int requestId, Throwable exception,
                         int httpStatusCode, String failedMessage) {
        // Shown for any request id; a null message shows nothing.
        if (failedMessage != null) {
            ToastUtil.show(context, failedMessage);
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // The dialog is dismissed only for the id this presenter issued.
        if (requestId == QUERY_FLOAT_DETAIL_ID) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser parser) {

    }
}
