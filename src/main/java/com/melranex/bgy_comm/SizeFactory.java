/*
 * Converts dp to pixels by delegating to ABTextUtil.dip2px.
 */
package com.melranex.bgy_comm;

import android.content.Context;

/**
 * 尺寸换算
 */
public class SizeFactory {

    public static int dip2Px(Context context, int dip) {
        return ABTextUtil.dip2px(context, dip);
    }
}
