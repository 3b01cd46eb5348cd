/*
 * Debug-only logging under the "bdd-sdk" tag. errorCodeMsg formats a code and a message into one
 * error line.
 */
package unnamed;

import android.util.Log;

import com.dorritix.android.rcp.BDDTechSupport;

public class BddLog {

    public static void info(String msg) {
        if (!isEnabled(msg)) return;
        Log.i("bdd-sdk", msg);
    }

    public static void errorCodeMsg(String code, String msg) {
        // For example, code 999999 and msg "x" give "code:999999, msg:x".
        error(String.format("code:%s, msg:%s", code, msg));
    }

    public static void error(String msg) {
        if (!isEnabled(msg)) return;
        Log.e("bdd-sdk", msg);
    }

    /**
     * Both info and error log only when BDDTechSupport is in debug mode and the message isn't
     * blank.
     */
    private static boolean isEnabled(String msg) {
        return BDDTechSupport.getInstance().isDebug() && !StringUtils.isBlank(msg);
    }
}
