/*
 * Thin static logging wrapper over android.util.Log, with one method for debug and one for error.
 */
package com.evlenor.cashier.common;

import android.util.Log;

/**
 * 收银台日志
 */
public class BGYLog {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null", so Log is never handed a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
