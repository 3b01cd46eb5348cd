/*
 * Turns null or empty input into an empty string and passes other strings through, so callers
 * always get a non-null String.
 */
package com.evlenor.cashier.common;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 确保传出string不为空(null)
     *
     * @param str 输入值，可空
     * @return 输出值，不为null
     */
    public static String secureEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

}
