/*
 * Fetches the announcement list by posting a caller-built JSON body to "/hotel/announcementList"
 * through HttpUtils and reacting to the callbacks HttpUtils delivers. onStart shows the optional
 * dialog, and onFinsh dismisses it for this request's code. A reply with code 0 hands the parsed
 * BgyAnnouncementResponse to the listener; any other code shows the server message and then opens
 * the login fragment.
 */
package com.melranex.bgy_home.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_home.entity.BgyAnnouncementResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

/**
 * 公告
 */
public class BgyAnnouncementPresenter implements HttpResponseExecuter{

    private Context context;
    private Dialog dialog;

    /**
     * Request code 1 marks this presenter's one request; onSuccess and onFinsh act only when the
     * callback carries it.
     */
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private OnGetAnnouncementListener listener;
    /**
     * Dialog and listener may be null; every use of them is guarded.
     */
    public BgyAnnouncementPresenter(Context context,Dialog dialog ,OnGetAnnouncementListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void getAnnouncement(JSONObject object){
        RequestInformation information = new RequestInformation(QUERY_FLOAT_DETAIL_ID,this,new HttpBaseParser(),object, "/hotel/announcementList");
        HttpUtils.request(context,information,BgyAnnouncementResponse.class);
    }

    @Override
    public void onStart(int requestCode) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int requestCode, HttpBaseParser responseParser) {
        if (requestCode == QUERY_FLOAT_DETAIL_ID)
            if (responseParser != null){
                if (responseParser.code == 0){
                    if (listener != null ){
                        // The cast holds because BgyAnnouncementResponse is the class passed to
                        // HttpUtils.request in getAnnouncement.
                        listener.onGetAnnouncement((BgyAnnouncementResponse) responseParser.data);
                    }
                }else {
                    // Every non-zero code, whatever it means, leads to both the toast and the
                    // login fragment.
                    ToastUtil.show(context,responseParser.message);
                    gotoLoginFragment();
                }
            }
    }
    /**
     * Needs context to be an AbstractBaseActivity to get its fragment manager; any other context
     * throws ClassCastException, which is caught and printed, so no login appears. Both login
     * callbacks do nothing.
     */
    public void gotoLoginFragment(){
        try {
            BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFailed() {
                }
            },null).show(((AbstractBaseActivity) context).getSupportFragmentManager(),null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onFailed(int requestCode, Throwable t, int errno, String error) {
        // A null error text shows nothing.
        if (error != null){
            ToastUtil.show(context, error);

        }
    }

    @Override
    public void onAuthFailed(int requestCode, HttpBaseParser responseParser) {

    }

    @Override
    public void onFinsh(int requestCode) {
        if (requestCode == QUERY_FLOAT_DETAIL_ID)
            if (dialog != null){
                dialog.dismiss();
            }
    }

    public interface OnGetAnnouncementListener{
        public void onGetAnnouncement(BgyAnnouncementResponse response);
    }

}
