/*
 * Static helpers: null-or-empty checks for text, collections and arrays, dp to pixel conversion,
 * and coloring each match of a search word in the theme color.
 */
package com.melranex.bgy_comm;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.melranex.BgyApplication;
import com.melranex.R;

import java.util.Collection;

/**
 * 空值判断、尺寸换算与搜索词高亮
 */
public class ABTextUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds away from zero for either sign; at density 2.75, -10 dp gives -27.5 - 0.5 = -28,
        // and the int cast keeps -28.
        return (int) (dpValue * scale + (dpValue < 0 ? -0.5f : 0.5f));
    }

    /** text中每处search用主题色显示 */
    public static CharSequence getColorString(String search, String text) {
        // With empty text or an empty search, the text is returned unchanged as a plain String.
        if (isEmpty(text) || isEmpty(search)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        int color = BgyApplication.getInstance().getResources().getColor(R.color.colorTheme);
        // The next search starts after the end of the last match, so matches never overlap: "aa"
        // in "aaa" colors only 0-2, and "ab" in "abab" colors 0-2 and 2-4.
        for (int start = text.indexOf(search); start >= 0; start = text.indexOf(search, start + search.length())) {
            span.setSpan(new ForegroundColorSpan(color), start, start + search.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
