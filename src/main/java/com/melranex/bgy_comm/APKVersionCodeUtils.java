/*
 * Reads the app's version name and compares dotted version strings segment by segment as numbers.
 */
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

    /** 版本号newer是否比current新：点分的各段按数字逐段比较（1.10.0比1.9.0新），缺的段当0 */
    public static boolean isNewer(String newer, String current) {
        // A null newer counts as having no segments, so every segment is 0 and it is never newer
        // than a real version.
        String[] a = newer == null ? new String[0] : newer.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? segment(a[i]) : 0;
            long y = i < b.length ? segment(b[i]) : 0;
            if (x != y) {
                // The first segment that differs decides: for 1.10.0 against 1.9.0 the second
                // segments are 10 and 9, so the result is true. Equal versions, such as 2.0 and
                // 2.0.0, give false.
                return x > y;
            }
        }
        return false;
    }

    private static long segment(String s) {
        // Non-digits are dropped before parsing, so "3b" reads as 3 and "beta" as 0.
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
