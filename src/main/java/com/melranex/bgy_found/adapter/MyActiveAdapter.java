/*
 * Serves a fixed list of fragments to a pager, with one title per page. Titles must be at least as
 * long as fragments, because getCount comes from fragments while getPageTitle indexes titles at
 * the same position. Both lists are held by reference.
 */
package com.melranex.bgy_found.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 活动列表的分页：第i页的标题是titles的第i个
 */
public class MyActiveAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public MyActiveAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
