/*
 * Lays out a RecyclerView list fully expanded inside a scrolling page. Vertical scrolling is
 * switched off, and when the parent gives no height limit, the reported height lets every row be
 * laid out.
 */
package com.melranex.bgy_my.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * 放在滚动页面里的列表：竖直方向不自己滚动，全部展开，由外层页面滚动
 */
public class ExpandLinearLayoutManager extends LinearLayoutManager {

    public ExpandLinearLayoutManager(Context context) {
        super(context);
    }

    public ExpandLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false leaves every vertical drag to the outer scrolling page.
        return false;
    }

    /** 外层页面不限高度时（UNSPECIFIED）按无限高排出全部条目，而不是只排满一屏 */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
