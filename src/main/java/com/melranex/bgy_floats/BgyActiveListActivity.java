/*
 * Builds a two-page screen where a TabLayout and a ViewPager stay in step over HotFragment and
 * PastActiveFragment. onCreate inflates the layout and binds the views in initViewA, then
 * initDatas fills the title and fragment lists in matching order and hands both to
 * MyActiveAdapter. initDatas must run after initViewA, because it uses mTablayout and mViewPager.
 */
package com.melranex.bgy_floats;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_floats.bgy_float_view.IndicatorLineUtil;
import com.melranex.bgy_found.activityFragment.HotFragment;
import com.melranex.bgy_found.activityFragment.PastActiveFragment;
import com.melranex.bgy_found.adapter.MyActiveAdapter;

import java.util.ArrayList;
import java.util.List;

public class BgyActiveListActivity extends AbstractBaseActivity{

    private TabLayout mTablayout ;
    private ViewPager mViewPager ;
    /**
     * Page titles, kept index-aligned with fragments: entry i labels the page held at fragments
     * index i.
     */
    private List<String> datas=new ArrayList<>();
    private List<Fragment> fragments =new ArrayList<>();
    private MyActiveAdapter adapter ;
    private ActionBar actionBar ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_bgyactivity);
        initViewA();
        initDatas();
    }

    /**
     * 初始化控件
     **/
    private void initViewA() {
        mTablayout =(TabLayout)findViewById(R.id.tablayout);
        mViewPager=(ViewPager) findViewById(R.id.viewPager);
        actionBar=(ActionBar)findViewById(R.id.actionBar);
        actionBar.setTitle("碧家活动");
    }

    /**
     * 初始化数据
     **/
    private void initDatas() {
        datas.add("热门活动");
        datas.add("往期活动");
        // Posting defers the indicator adjustment until the TabLayout has been laid out, so its
        // tab views have measured sizes to work from.
        mTablayout.post(new Runnable() {
            @Override
            public void run() {
                IndicatorLineUtil.setIndicator(mTablayout, 55, 55);
            }
        });
        mTablayout.addTab(mTablayout.newTab().setText("热门活动"));
        mTablayout.addTab(mTablayout.newTab().setText("往期活动"));
        fragments.add(new HotFragment());
        fragments.add(new PastActiveFragment());
        adapter = new MyActiveAdapter(getSupportFragmentManager(), datas,fragments);
        mViewPager.setAdapter(adapter);
        // Linking the two makes swipes select tabs and tab taps change pages, with the strip
        // driven by the adapter's pages.
        mTablayout.setupWithViewPager(mViewPager);
    }

}
