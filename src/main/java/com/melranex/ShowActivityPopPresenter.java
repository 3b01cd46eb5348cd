/*
 * Sends three marketing and order requests to the backend and reacts to their responses through
 * the HttpResponseExecuter callbacks. Each request method builds a RequestInformation carrying
 * this presenter, so HttpUtils reports start, success, failure and finish back to the same object.
 * onStart shows the supplied dialog and onFinsh dismisses it. A successful response is passed to
 * OnGetVersionListener only when its code is -1 and it carries data. A failure shows the message
 * as a toast. gotoLoginFragment opens the login fragment on the hosting activity.
 */
package com.melranex;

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

import org.json.JSONObject;

public class ShowActivityPopPresenter implements HttpResponseExecuter{
    private Context context;
    /**
     * Holds 1, and every request below uses it, so the `case 1` branches in onSuccess and onFinsh
     * match the responses of all three requests.
     */
    private int QUERY_FLOAT_DETAIL_ID = 0x001;
    private OnGetVersionListener listener;
    private Dialog dialog;

    public ShowActivityPopPresenter(Context context,Dialog dialog, OnGetVersionListener listener) {
        this.context = context;
        this.dialog=dialog;
        this.listener = listener;

    }

    /**
     * 查询是否有活动
     * @param obj
     */
    public void getShowActivityPop(JSONObject obj) {
        // The request id is this presenter's shared id, so onSuccess cannot tell a hasPromo reply
        // from the two other replies.
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, ShowActivityPopPresenter.this,
                new HttpBaseParser(), obj, "/marketing/hasPromo");
        HttpUtils.request(context, requestInformation, HttpBaseParser.class);

    }
    /**
     * 保存申请号
     * @param obj
     */
    public void saveapplyNo(JSONObject obj) {
        // Because the id matches getShowActivityPop, a saveApplyNo reply with code -1 and non-null
        // data also reaches listener.onGetShowActivityMsg.
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, ShowActivityPopPresenter.this,
                new HttpBaseParser(), obj, "/bdd/saveApplyNo");
        HttpUtils.request(context, requestInformation, HttpBaseParser.class);

    }
    /**
     * 修改订单状态
     * @param obj
     */
    public void updateOrderStatus(JSONObject obj) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, ShowActivityPopPresenter.this,
                new HttpBaseParser(), obj, "/bdd/updateOrderStatus");
        HttpUtils.request(context, requestInformation, HttpBaseParser.class);

    }
    @Override
    public void onStart(int id) {

        // Runs for any id, while onFinsh only dismisses for id 1; both stay paired here because
        // every request uses id 1.
        if(dialog!=null){
            dialog.show();
        }

    }

    @Override
    public void onSuccess(int id, HttpBaseParser parser) {
        switch (id) {
            case 1:
                // Forwards only when code equals -1 and data is non-null. Any other code, or a
                // null parser or null data, is dropped with no callback and no message.
                if (parser != null) {
                    if (parser.code == -1) {
                        if (listener != null && parser.data != null)
                            listener.onGetShowActivityMsg(parser);
                    }
                }
                break;
        }
    }

    @Override
    public void onAuthFailed(int id, HttpBaseParser baseParser) {
    }

    public void gotoLoginFragment() {
        // 打开登陆fragment
        try {
            // Both login callbacks are empty, so a login result does not trigger anything in this
            // presenter.
            BgyLoginFragment fragment = BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onFailed() {
                }

                @Override
                public void onSuccess() {
                }
            }, null);
            // Needs context to be an AbstractBaseActivity. Any other Context throws
            // ClassCastException, which the catch prints, and no fragment is shown.
            fragment.show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onFailed(int id, Throwable errorCode, int code, String msg) {
        // Shows the server or network message as a toast and skips the toast when msg is null. The
        // dialog is not touched here.
        if (msg != null) {
            ToastUtil.show(context, msg);
        }
    }

    @Override
    public void onFinsh(int id) {
        switch (id) {
            case 1:
                // The null check covers presenters built without a dialog, which is the same case
                // onStart guards.
                if (dialog != null)
                    dialog.dismiss();
                break;
        }

    }

    /**
     * Receives the whole parser for a successful response, so the caller reads code and data
     * itself.
     */
    public interface OnGetVersionListener {
        void onGetShowActivityMsg(HttpBaseParser parser);

    }
}
