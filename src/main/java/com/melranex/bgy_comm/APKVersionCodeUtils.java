package com.melranex.bgy_comm;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class APKVersionCodeUtils {

    /** 版本名，取不到时为空串 */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
