/*
 * Adjusts a TabLayout's tabs through reflection. It reads the private slidingTabIndicator field as
 * the LinearLayout holding the tab views, then gives each tab equal width with the given left and
 * right margins.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class IndicatorLineUtil {
    /**
     *
     * @param tabs  TabLayout
     * @param leftDip     左边距  dp
     * @param rightDip    右边距  dp
     */
    public static void  setIndicator(TabLayout tabs, int leftDip, int rightDip){
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout)tabStrip.get(tabs);
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }

        // dp values are converted with the system display metrics and truncated. For example, at
        // density 2.5, 15dp becomes 37 px.
        int left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,rightDip,Resources.getSystem().getDisplayMetrics());
        for (int i=0;i<ll_tab.getChildCount();i++){
            View child = ll_tab.getChildAt(i);
            child.setPadding(0,0,0,0);
            // Width 0 with weight 1 splits the strip equally between tabs. Padding is cleared
            // first so that only the margins set the gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT,1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
