/*
 * Passes the selected page of the guide pager to an IPageChange so it can move its indicator dot;
 * the scroll callbacks do nothing.
 */
package com.melranex;

import android.support.v4.view.ViewPager;

import com.melranex.bgy_comm.bgy_comm_interface.IPageChange;

/**
 * 引导页翻页时更新当前页的指示点
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    private IPageChange pageChange;

    public GuidePageChangeListener(IPageChange pageChange) {
        this.pageChange = pageChange;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The 0-based page index is passed on as is, so the first page marks point 0.
        pageChange.setCurrentPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
