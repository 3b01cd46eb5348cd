/*
 * Fetches rent reservations from "/reservation/getRentReservation" and hands the parsed list to
 * OnGetRentReservationListener. getRentReservation starts the request through HttpUtils, which
 * then calls back into this object. The dialog is shown in onStart and dismissed in onFinsh.
 * onSuccess delivers data on server code 0, and onFailed shows the error text. A non-zero server
 * code shows the server message and then opens the login page through gotoLoginFragment.
 */
package com.melranex.bgy_service.presenter;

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

public class BgyGetRentReservationPresenter implements HttpResponseExecuter {

    private int QUERY_FLOAT_DETAIL_ID = 1;
    private Context context;
    private Dialog dialog;
    private OnGetRentReservationListener listener;


    public BgyGetRentReservationPresenter(Context context, Dialog dialog, OnGetRentReservationListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void getRentReservation(JSONObject object) {
        RequestInformation rein = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), object, "/reservation/getRentReservation", true);
        // The class given here must be the type onSuccess casts parser.data to; if they differed,
        // the cast there would throw ClassCastException.
        HttpUtils.request(context, rein, BgyServiceEntityResponse.class);
    }

    @Override
    public void onStart(int requestCode) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(int requestCode, HttpBaseParser parser) {
        // The id check limits handling to id 1, the id set on this presenter's requests.
        if (requestCode == QUERY_FLOAT_DETAIL_ID) {
            if (parser != null) {
                if (parser.code == 0) {
                    if (listener != null) {
                        listener.onGetRentReservation((BgyServiceEntityResponse) parser.data);
                    }
                } else {
                    ToastUtil.show(context, parser.message);
                    // Any non-zero code, not just an authentication one, leads to the login page
                    // after the toast.
                    gotoLoginFragment();
                }
            }
        }
    }

    @Override
    public void onAuthFailed(int requestCode, HttpBaseParser parser) {

    }

    /**
     * 弹出登录页面
     */
    public void gotoLoginFragment() {
        // Showing the page needs the context to be an AbstractBaseActivity for its support
        // fragment manager; a failed cast or show is caught and only printed.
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
    public void onFailed(int requestCode, Throwable error, int displayContent, String strMsg) {
        if (strMsg != null) {
            // A null message is not shown.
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

    public interface OnGetRentReservationListener {

        public void onGetRentReservation(BgyServiceEntityResponse bgyServiceEntityResponse);
    }

}
