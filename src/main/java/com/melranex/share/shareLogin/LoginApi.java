/*
 * Logs in through a ShareSDK platform by requesting the user profile, then relays the outcome to
 * an OnLoginListener on the main thread. Callers set the platform name and listener, then call
 * login() to start the request. The platform listener forwards only user-info results as Messages
 * to a main-looper Handler, and handleMessage either dismisses the caller's dialog on cancel or
 * error or asks the listener to accept the profile. When onLogin returns true, initData copies the
 * platform's stored profile into userInfo, which then goes to onRegister.
 */
package com.melranex.share.shareLogin;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.melranex.bgy_comm.HZLog;
import com.mob.MobApplication;
import com.mob.MobSDK;

import java.util.HashMap;

public class LoginApi implements Handler.Callback {
    /**
     * The what codes that tell the three outcomes apart in handleMessage.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR= 2;
    private static final int MSG_AUTH_COMPLETE = 3;

    private Context context;
    private Handler handler;
    private String platform;
    private Dialog dialog;
    private Platform plat;
    private OnLoginListener loginListener;

    private UserInfo userInfo = new UserInfo();

    public LoginApi() {
        // Bound to the main looper, so handleMessage, its toasts and the dialog dismissal run on
        // the UI thread, whatever thread the SDK callbacks arrive on.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Keeps only the application context for later toasts. It does nothing unless setPlatform was
     * called and ShareSDK returns a platform for that name.
     */
    public void login(Context context, Dialog dialog) {
        this.context = context.getApplicationContext();
        this.dialog = dialog;

        if (platform == null) {
            return;
        }

        // Tests the caller's context, not the application context stored above, so SDK init is
        // skipped only when the application object itself is passed in.
        if (!(context instanceof MobApplication)) {
            MobSDK.init(context.getApplicationContext());
        }

        plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }

        // An already valid authorization is cleared and the call returns without sending a
        // request, so no listener callback follows this call.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
            return;
        }

        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                HZLog.e("onLogin","plat = "+plat+"action = "+action+"res = "+res);

                // Only ACTION_USER_INFOR results, the kind requested by showUser below, are
                // forwarded. The platform name and the raw profile map travel together in an
                // Object array that handleMessage unpacks by position.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.arg2 = action;
                    msg.obj = new Object[] {plat.getName(), res};
                    handler.sendMessage(msg);
                }
            }

            public void onError(Platform plat, int action, Throwable t) {
                HZLog.e("onLogin","plat = "+plat+"action = "+action+"t = "+t.toString());

                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_ERROR;
                    msg.arg2 = action;
                    msg.obj = t;
                    handler.sendMessage(msg);
                }
                t.printStackTrace();
            }

            public void onCancel(Platform plat, int action) {
                HZLog.e("onLogin","plat = "+plat+"action = "+action+"cancel");

                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_CANCEL;
                    msg.arg2 = action;
                    msg.obj = plat;
                    handler.sendMessage(msg);
                }
            }
        });

        // Requests the profile with a null account name; the result comes back through the
        // listener registered above.
        plat.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // 取消
                if (dialog != null) {
                    dialog.dismiss();
                }

                Toast.makeText(context, "canceled", Toast.LENGTH_SHORT).show();
            } break;
            case MSG_AUTH_ERROR: {
                // 失败
                if (dialog != null) {
                    dialog.dismiss();
                }

                Throwable t = (Throwable) msg.obj;
                String text = "caught error: " + t.getMessage();
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            } break;
            case MSG_AUTH_COMPLETE: {
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];

                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];

                // A missing listener leaves logined false, so onRegister is reached only when
                // loginListener is set.
                boolean logined = false;
                if (loginListener != null) {
                    logined = loginListener.onLogin(platform, res);
                }

                if (logined) {
                    initData();
                    loginListener.onRegister(userInfo);
                }
            } break;
        }
        // Returning false lets the Handler's own handleMessage run as well; this plain Handler
        // does nothing there.
        return false;
    }


    /**
     * Reads from plat's local store after a completed request. Any gender other than m, including
     * none, becomes FEMALE, and the user id goes into the note field.
     */
    private void initData() {
        if (plat != null) {
            if ("m".equals(plat.getDb().getUserGender())) {
                userInfo.setUserGender(UserInfo.Gender.MALE);
            } else {
                userInfo.setUserGender(UserInfo.Gender.FEMALE);
            }
            userInfo.setUserIcon(plat.getDb().getUserIcon());
            userInfo.setUserName(plat.getDb().getUserName());
            userInfo.setUserNote(plat.getDb().getUserId());
        }
    }
}
