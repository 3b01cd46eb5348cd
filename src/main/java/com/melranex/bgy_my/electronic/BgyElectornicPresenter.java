/*
 * Sends the steps of an electronic-contract flow (mobile check, identity authentication through
 * two endpoints, signature upload and contract URL lookup) and routes each result to one
 * OnElectornicDealListener method. Each public call tags its request with one of four request
 * codes. When the server code is 0, onSuccess uses that request code to pick the callback. A
 * server code of 402 opens the login fragment instead, and any other code shows the server message
 * and calls dealFailed. One optional dialog is shown on start and dismissed on finish for every
 * request.
 */
package com.melranex.bgy_my.electronic;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_service.entity.BgyServiceEntityResponse;

import org.json.JSONObject;

public class BgyElectornicPresenter implements HttpResponseExecuter {

    private Context context;
    private Dialog dialog;
    private OnElectornicDealListener listener;
    /**
     * Request codes. Both identity endpoints use code 2, so dealRequestData treats them the same
     * and both end in identityAuthenticationSuccess.
     */
    private static final int CHECK_MOBILE = 1; //效验用户手机号
    private static final int IDENTITY_AUTHENTICATION = 2; //身份认证
    private static final int UPESIGNATURE = 3; //上传数字签名
    private static final int GETCONTRACT_URL = 4; //获取合同url

    public BgyElectornicPresenter(Context context, Dialog dialog,OnElectornicDealListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener=listener;
    }

    public void checkMobile(JSONObject json){
        RequestInformation request = new RequestInformation(CHECK_MOBILE, this, new HttpBaseParser(), json, "/econtract/checkMobile", true);
        // dealRequestData reads no data for this step; only the server code decides the outcome.
        HttpUtils.request(context, request, BgyServiceEntityResponse.class);
    }

    public void identityAuthentication(JSONObject json){
        RequestInformation request = new RequestInformation(IDENTITY_AUTHENTICATION, this, new HttpBaseParser(), json, "/econtract/identityAuthentication", true);
        HttpUtils.request(context, request, BgyServiceEntityResponse.class);
    }

    public void identityAuthentication1(JSONObject json){
        // Shares the request code of identityAuthentication, so its success also reaches
        // identityAuthenticationSuccess.
        RequestInformation request = new RequestInformation(IDENTITY_AUTHENTICATION, this, new HttpBaseParser(), json, "/econtract/identityAuthenticationThreePart", true);
        HttpUtils.request(context, request, BgyServiceEntityResponse.class);
    }

    public void upesignature(JSONObject json){
        RequestInformation request = new RequestInformation(UPESIGNATURE, this, new HttpBaseParser(), json, "/econtract/upesignature", true);
        // Parsed as ContractPDFUrlEntity to match the cast in the UPESIGNATURE branch of
        // dealRequestData.
        HttpUtils.request(context, request, ContractPDFUrlEntity.class);
    }

    public void getcontractUrl(JSONObject json){
        RequestInformation request = new RequestInformation(GETCONTRACT_URL, this, new HttpBaseParser(), json, "/econtract/getcontractUrl", true);
        HttpUtils.request(context, request, ContractPDFUrlEntity.class);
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
        // A response is dropped with no toast and no dealFailed when either the parser or the
        // listener is null.
        if(parser!=null&&listener!=null){
            if(parser.code==0){
                dealRequestData(requestCode,parser);
            }else if(parser.code==402){
                gotoLoginFragment();
            }else{
                ToastUtil.show(context,parser.message);
                listener.dealFailed();
            }
        }
    }

    /**
     * Called only for server code 0. A request code outside the four cases reaches no callback.
     */
    private void dealRequestData(int requestCode, HttpBaseParser parser) {
        switch(requestCode){
            case CHECK_MOBILE:
                listener.checkMobileSuccess();
                break;
            case IDENTITY_AUTHENTICATION:
                listener.identityAuthenticationSuccess();
                break;
            case UPESIGNATURE:
                ContractPDFUrlEntity entityEntity = (ContractPDFUrlEntity)parser.data;
                listener.upesignatureSuccess(entityEntity);
                break;
            case GETCONTRACT_URL:
                ContractPDFUrlEntity pdfUrlEntity = (ContractPDFUrlEntity)parser.data;
                listener.getcontractUrlSuccess(pdfUrlEntity);
                break;
        }
    }

    /**
     * The context must be an AbstractBaseActivity. With any other context the cast throws, the
     * exception is only printed, and no login UI appears.
     */
    public void gotoLoginFragment(){
        try {
            // Both login callbacks are empty, so the request is not sent again after the user logs
            // in.
            BgyLoginFragment fragment = BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {

                }
                @Override
                public void onFailed() {

                }
            },null);
            fragment.show(((AbstractBaseActivity) context).getSupportFragmentManager(),null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable, int errorNo, String strMsg) {
        // Unlike a non-zero server code, this failure path only shows a toast and does not call
        // dealFailed.
        if (strMsg != null) {
            ToastUtil.show(context, strMsg);
        }
    }

    @Override
    public void onFinsh(int requestCode) {
        // Dismisses for every request code, so the one dialog covers all the steps.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Holds one success callback per step plus a shared failure callback. The two contract
     * callbacks receive parser.data through an unchecked cast.
     */
    public interface OnElectornicDealListener{
        public void checkMobileSuccess();
        public void identityAuthenticationSuccess();
        public void upesignatureSuccess(ContractPDFUrlEntity entityEntity);
        public void getcontractUrlSuccess(ContractPDFUrlEntity entity);
        public void dealFailed();
    }
}
