/*
 * showToast stores context and message in static fields and posts message 200 to a ToastHandler on
 * the main looper, so it can be called from any thread. Calls made while a toast's pause is active
 * are dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

    private static Handler handler = new ToastHandler(Looper.getMainLooper());

    static Timer timer;

    static TimerTask task;

    static Context context;

    static String message;

    static boolean enabled = true;

    public static void showToast(@NonNull Context ctx, String msg){
        // A null context or empty message returns silently without touching the stored fields.
        if(ctx == null) return;
        if(TextUtils.isEmpty(msg)) return;
        if(!enabled) return;

        context = ctx;
        message = msg;
        handler.sendEmptyMessage(200);
    }

}
