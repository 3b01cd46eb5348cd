/*
 * Starts activities with at most one extra, adding NEW_TASK for non-activity contexts and the
 * slide animation for activities; the login variant first shows the login dialog when no member is
 * logged in.
 */
package com.melranex.bgy_comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melranex.R;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;

/**
 * 页面跳转，带一个参数
 */
public class ActivityJumpUtils {

    public static void jumpActivityNoData(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void jumpActivitywithNoLogin(Context context, Class<?> cls, String key, String value) {
        start(context, new Intent(context, cls).putExtra(key, value));
    }

    public static void jumpActivitywithNoLogin(Context context, Class<?> cls, String key, int value) {
        start(context, new Intent(context, cls).putExtra(key, value));
    }

    /** 已登录时直接跳转，未登录先弹出登录页，登录成功后再跳转 */
    public static void jumpActivitywithLogin(final Context context, final Class<?> cls, final String key, final String value) {
        GusetInfo gusetInfo = GusetInfo.getInstance();
        // Counts as logged in only when the guest, its member and its access_token are all
        // non-null.
        if (gusetInfo != null && gusetInfo.member != null && gusetInfo.access_token != null) {
            jumpActivitywithNoLogin(context, cls, key, value);
        } else if (context instanceof AbstractBaseActivity) {
            BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {
                    // Jumps only on success; onFailed leaves the user where they are.
                    jumpActivitywithNoLogin(context, cls, key, value);
                }

                @Override
                public void onFailed() {
                }
            }, null).show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting from a context that is not an activity, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Only an activity can override the transition, so other contexts get the default
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }
}
