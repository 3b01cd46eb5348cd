/*
 * Holds one application Context in a static field; getAppContext returns whatever was last set, so
 * setAppContext must have run first.
 */
package com.evlenor.cashier;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 *  描述 全局Context提供者
 */
public class AppContextProvider {

    private static Context appContext;

    public static void setAppContext(@NonNull Context context) {
        appContext = context;
    }

    @NonNull
    public static Context getAppContext() {
        return appContext;
    }
}
