/*
 * Posts a JSON body to the member pay-certificate endpoint and hands the parsed
 * ElectornicInformationEntity to the listener. getMemberunipaycertInfo tags the request with a
 * fixed request code and registers this object as the HttpResponseExecuter, so the outcome comes
 * back through the callbacks below. The optional dialog is shown in onStart and dismissed in
 * onFinsh, and failures only appear as a toast.
 */
package com.melranex.bgy_my.electronic;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyElectornicMemberPayInfoPresenter implements HttpResponseExecuter {

    private Context context;
    private Dialog dialog;
    /**
     * Request code for the only request this presenter sends; onSuccess and onFinsh act only on
     * responses that carry it.
     */
    private  int QUERY_FLOAT_DETAIL_ID=1;

    private OngetMemberunipaycertInfoListener listener;

    public interface OngetMemberunipaycertInfoListener{
        public void onGetElectornicmationEntity(ElectornicInformationEntity entity);
    }

    public BgyElectornicMemberPayInfoPresenter(Context context, Dialog dialog,OngetMemberunipaycertInfoListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener=listener;
    }
    public void getMemberunipaycertInfo(JSONObject json){
        // The class passed here must match the cast in onSuccess, which reads parser.data as
        // ElectornicInformationEntity.
        RequestInformation request = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), json, "/econtract/getMemberunipaycertInfo", true);
        HttpUtils.request(context, request, ElectornicInformationEntity.class);
    }

    @Override
    public void onAuthFailed(int requestCode, HttpBaseParser parser) {

    }

    @Override
    public void onStart(int requestCode) {
        if(dialog!=null){
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int requestCode, HttpBaseParser parser) {
        if (requestCode == QUERY_FLOAT_DETAIL_ID) {

            if(parser!=null){
                // parser.code is not checked, so every success callback for this code forwards the
                // data to the listener.
                ElectornicInformationEntity entity = (ElectornicInformationEntity)parser.data;
                if(listener!=null){
                    listener.onGetElectornicmationEntity(entity);
                }
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable, int errorNo, String strMsg) {
        // A null message shows no toast, and the listener is never told about a failure.
        if (strMsg != null) {
            ToastUtil.show(context, strMsg);
        }
    }

    @Override
    public void onFinsh(int requestCode) {
        if (requestCode == QUERY_FLOAT_DETAIL_ID) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
