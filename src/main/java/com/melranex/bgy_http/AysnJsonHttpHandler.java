/*
 * Turns raw HTTP results into calls on the request's executer, after parsing the JSON body into
 * its HttpBaseParser with the requested class. A parsed code of 402 starts an AutoLoginRequest and
 * reports the outcome to the listener given through setOnLoginStatic. A code of 412 clears the
 * cached login state and web storage, posts LoginOutData, and shows a dialog leading to the login
 * fragment. Any other code goes to executer.onSuccess. Every callback is skipped when the request
 * or its executer is null, and onFinish releases the context.
 */
package com.melranex.bgy_http;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebStorage;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.LoginOutData;
import com.melranex.bgy_service.entity.LoginEventData;

import org.greenrobot.eventbus.EventBus;

public class AysnJsonHttpHandler extends AysnHttpHandler {
    private int tag = 0;
    /**
     * Kept apart from the inherited context, which onFinish nulls; the 412 dialog's button can be
     * tapped after that and still needs it.
     */
    private Context mContext;
    private Class clazz;
    /**
     * Computed once in the constructor; later changes to the request's executer are not seen.
     */
    private boolean exectuerIsNotNull;
    private RequestInformation requestInformation;
    private OnLoginListener onLoginListener;

    public AysnJsonHttpHandler(RequestInformation requestInformation, Context context, Class clazz) {
        this.requestInformation = requestInformation;
        this.context = context;
        this.mContext = context;
        this.clazz = clazz;
        setExectuerIsNotNull();
    }


    @Override
    public void onSuccess(Throwable error, String jsonStr, byte[] bytes,
                          int statusCode, String errorStr) {
        if (exectuerIsNotNull) {
            HZLog.e("httpbaseparser", jsonStr);
            if (!TextUtil.isEmpty(jsonStr)) {
                // The parser keeps its state on the shared RequestInformation, so the executer
                // reads code, message and data from that same object.
                requestInformation.baseParser.parser(jsonStr, clazz);


                // For 402 and 412 the executer's onSuccess is not called; the result goes to the
                // login listener or the logout flow instead.
                if (requestInformation.baseParser.code == 402) {
                    new AutoLoginRequest(context, new OnLoginListener() {
                        @Override
                        public void onSuccess() {
                            HZLog.e("Login", "onSuccessHandler");
                            onLoginListener.onSuccess();
                        }

                        @Override
                        public void onFailed() {
                            onLoginListener.onFailed();
                        }
                    });
                } else if (requestInformation.baseParser.code == 412) {//异地登录
                    // Clears the stored user info, the cached credentials and the in-memory guest,
                    // so AutoLoginRequest finds nothing to log in with.
                    CacheManager.setStringValue(CacheManager.USER_INFO, "");
                    CacheManager.setStringValue("loginInformation", null);
                    GusetInfo.clearGuestInfo();
                    GusetInfo.setInstanceNull();

                    WebStorage.getInstance().deleteAllData();
                    EventBus.getDefault().post(new LoginOutData());
                    DialogTools.getDialogForSingleButton(context, "提示", "发现该账号在其他设备已经登录，请重新登录？", "确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    gotoLoginFragment(mContext);

                                }
                            }).show();
                } else {
                    requestInformation.executer.onSuccess(requestInformation.requestId,
                            requestInformation.baseParser);
                }

            } else {
                // An empty body is reported as a failure with status -1 and the error text passed
                // along.
                requestInformation.executer.onFailed(requestInformation.requestId, null, -1,
                        errorStr);
            }
        }
    }

    private void setExectuerIsNotNull() {
        exectuerIsNotNull = requestInformation != null && requestInformation.executer != null;
    }

    /**
     * Must be set before a 402 reply arrives, since the auto-login callbacks call this listener
     * directly.
     */
    public void setOnLoginStatic(OnLoginListener onLoginStatic) {
        this.onLoginListener = onLoginStatic;

    }

    @Override
    public void onStart() {
        if (exectuerIsNotNull) {
            requestInformation.executer.onStart(requestInformation.requestId);
        }
    }

    @Override
    public void onFail(Throwable exception, int httpStatusCode, String failedMsg) {
        if (exectuerIsNotNull) {
            requestInformation.executer.onFailed(requestInformation.requestId,
                    exception, httpStatusCode, failedMsg);
        }
    }

    @Override
    public void onFinish() {
        if (exectuerIsNotNull) {
            // Dropping the context after the request lets it be released; later message handling
            // sees a null context.
            if (context != null)
                context = null;
            requestInformation.executer.onFinsh(requestInformation.requestId);
        }
    }

    @Override
    public void onProcess(int current, int count) {
    }

    public void gotoLoginFragment(Context context) {
        HZLog.e("http", "gotoLoginFragment");
        try {

            // A successful login from this fragment posts LoginEventData so other screens can
            // refresh.
            BgyLoginFragment bgyLoginFragment = BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new LoginEventData());
                }

                @Override
                public void onFailed() {

                }
            }, null);
            // The cast needs an AbstractBaseActivity; any other context throws, and the exception
            // is logged.
            bgyLoginFragment.show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            HZLog.e("http", "gotoLoginFragment" + e.toString());
            e.printStackTrace();
        }
    }
}
