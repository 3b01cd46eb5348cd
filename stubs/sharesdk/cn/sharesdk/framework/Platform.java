/*
 * Stand-in for the Mob ShareSDK sign-in and share service (cn.sharesdk, com.mob), which no registry
 * serves. A sign-in/share service is not rebuilt: every action reports to the platform's listener as
 * cancelled, unless a test's own ShareSDK.setNextResult call sets the next outcome.
 */
package cn.sharesdk.framework;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * A sign-in and share platform. Its signed-in user is kept in the preferences of the context given
 * to MobSDK.init; outcomes reach the listener on the main thread, after the call returns.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What a share sends; the stand-in sends nothing, so it keeps nothing. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImagePath(String imagePath) {
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return getDb().getUserId() != null;
    }

    /**
     * The removeCookie argument is ignored: this stub only clears the stored user, while ShareSDK
     * also clears the platform's web cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        prefs().edit().clear().apply();
    }

    /** The stand-in has no client app to sign in through, so single sign-on is never used. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The account argument is ignored; in ShareSDK a null account asks for the signed-in user and
     * any other for that account's details.
     */
    public void showUser(String account) {
        act(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        act(ACTION_SHARE);
    }

    public PlatformDb getDb() {
        SharedPreferences p = prefs();
        return new PlatformDb(p.getString("userId", null), p.getString("userName", null),
                p.getString("userIcon", null), p.getString("userGender", null));
    }

    private SharedPreferences prefs() {
        return MobSDK.getContext().getSharedPreferences("sharesdk_" + name, 0);
    }

    private void act(final int action) {
        final ShareSDK.Outcome outcome = ShareSDK.takeOutcome();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome != null && action == ACTION_USER_INFOR && outcome.user != null) {
                    PlatformDb user = outcome.user;
                    prefs().edit().putString("userId", user.getUserId()).putString("userName", user.getUserName())
                            .putString("userIcon", user.getUserIcon()).putString("userGender", user.getUserGender()).apply();
                }
                if (listener == null) {
                    return;
                }
                if (outcome == null) {
                    listener.onCancel(Platform.this, action);
                } else {
                    listener.onComplete(Platform.this, action, outcome.res);
                }
            }
        });
    }
}
