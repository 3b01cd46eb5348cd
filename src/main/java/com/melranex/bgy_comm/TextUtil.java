/*
 * Static text helpers for null or empty checks, blank checks and emoji detection, plus a
 * dp-to-pixel conversion delegated to ABTextUtil.
 */
package com.melranex.bgy_comm;

import android.content.Context;

import java.util.Collection;

/**
 * 文本判断工具
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** 为null、空串或只含空白 */
    public static boolean isBlank(String str) {
        // trim drops leading and trailing control characters and spaces, so a string made only of
        // spaces or tabs counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /** 是否含有表情符号 */
    public static boolean isEmoji(String str) {
        if (str == null) {
            return false;
        }
        // Steps by code point, so a surrogate pair such as U+1F600 is tested once as 0x1F600 and
        // returns true; plain ASCII never matches.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        return ABTextUtil.dip2px(context, dpValue);
    }
}
