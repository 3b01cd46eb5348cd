/*
 * Builds a room-list screen with a banner carousel, a horizontal row of recommended rooms and a
 * vertical list of letters, all under a collapsing app bar and a pull-to-refresh wrapper. onCreate
 * finds the views first, then attaches listeners, then fills the data, and later steps rely on the
 * fields set by earlier ones. The app bar offset cross-fades two search views and turns refresh on
 * only while the bar is fully expanded.
 */
package com.melranex.bgy_floats;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.GlideImageLoader;
import com.melranex.bgy_home.adapter.RoomRecommendedAdapter;
import com.melranex.bgy_home.entity.RoomDatas;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class BgyRoomListActivity2 extends AbstractBaseActivity {

    private HomeAdapter mAdapter;
    private RecyclerView rc;
    /**
     * Backing list for rc, read directly by HomeAdapter, so it must be filled before the list
     * binds.
     */
    private List<String> mDatas;
    private View ll_title_search;
    private View tv_header2;
    private AppBarLayout appbar;
    private View search;
    private SwipeRefreshLayout swipe;
    private RecyclerView bgy_select_room_rv;
    private Banner banner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_roomlist_activity);
        // Must run first: initListener and initData dereference the fields it assigns.
        initView();
        initListener();
        initData();
    }

    private void initListener() {

        tv_header2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("tag", "tv_header2");
                // The cast holds only while appbar is a direct child of a CoordinatorLayout.
                CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                CoordinatorLayout.Behavior behavior = clp.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    appBarLayoutBehavior.getTopAndBottomOffset();
                    // Moving the behavior's offset shifts the bar without scrolling the content;
                    // the title search is then shown fully and refresh is turned off.
                    appBarLayoutBehavior.setTopAndBottomOffset(-1235);
                    ll_title_search.setAlpha(1);
                    swipe.setEnabled(false);
                }
            }
        });


        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("Range")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Example: an offset of -131 gives alpha 1 - 0.2 = 0.8 for search and 0.2 for
                // ll_title_search, so the two views cross-fade. Offsets below -655 give a negative
                // alpha, which the Range suppression lets through lint.
                Float alpha = 1 + verticalOffset / 655f;
                Log.e("tag", "verticalOffset = " + verticalOffset + "alpha = " + alpha);
                search.setAlpha(alpha);

                Float alpha2 = 1 - alpha;
                ll_title_search.setAlpha(alpha2);

                // Zero means fully expanded, so a pull can start a refresh only from the top.
                if (verticalOffset >= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so the indicator is hidden there
                // after 2000 ms; nothing is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private void initView() {
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        bgy_select_room_rv = (RecyclerView) findViewById(R.id.bgy_select_room_rv);
        rc = (RecyclerView) findViewById(R.id.rc);
        ll_title_search = findViewById(R.id.ll_title_search);
        search = findViewById(R.id.search);
        tv_header2 = findViewById(R.id.tv_header2);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        banner = (Banner)findViewById(R.id.roomlist_banner);
    }

    protected void initData() {
        mDatas = new ArrayList<String>();
        // The bound 'z' is excluded, so codes 65 to 121 give 57 one-character strings, including
        // the six symbols between 'Z' and 'a'.
        for (int i = 'A'; i < 'z'; i++) {
            mDatas.add((char) i + "");
        }

        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        bgy_select_room_rv.setLayoutManager(new LinearLayoutManager(this, 0, false));
        List<RoomDatas.RoomsEntity> hsrdlist = new ArrayList<>();
        // Five default-constructed entities give the adapter five rows to show.
        for (int i = 0; i < 5; i++) {
            RoomDatas.RoomsEntity rd = new RoomDatas.RoomsEntity();
            hsrdlist.add(rd);
        }
        RoomRecommendedAdapter hraa = new RoomRecommendedAdapter(hsrdlist);
        bgy_select_room_rv.setAdapter(hraa);

        rc.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HomeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc.setAdapter(mAdapter);

        //初始化轮播图
        List<Integer> rlist = new ArrayList<>();
        rlist.add(R.mipmap.banner1);
        // A single image, paged every 3000 ms; start() is called only after images and loader are
        // set.
        banner.setBannerStyle(0)
                .setImages(rlist)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000);
        banner.start();
    }


    /**
     * Inner, not static, so it reads the activity's mDatas.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(BgyRoomListActivity2.this)
                    .inflate(R.layout.item_home, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, int position) {
            // Position indexes mDatas directly, so it stays within getItemCount's range.
            holder.tv.setText(mDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The item layout must contain a TextView with this id.
                tv = (TextView) itemView.findViewById(R.id.id_num);
            }
        }
    }

    /**
     * 判断View是否到达底部
     */
    public static boolean isViewReachBottomEdge(View view) {
        // Direction 1 means downward: a group counts as at bottom only if neither it nor any
        // descendant, checked recursively, can still scroll down.
        if (view instanceof ViewGroup) {
            if (view.canScrollVertically(1)) {
                return false;
            }
            final ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (!isViewReachBottomEdge(viewGroup.getChildAt(i))) {
                    return false;
                }
            }
        }
        // Leaf views are decided by this check alone; a group reaching here already passed it
        // above.
        return !view.canScrollVertically(1);
    }
}
