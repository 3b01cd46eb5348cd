/*
 * Converts dp to pixels using the density of the current screen.
 */
package com.evlenor.cashier.common;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel; with density 2.75, 10 dp
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
