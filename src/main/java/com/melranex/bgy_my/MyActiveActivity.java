/*
 * Shows a paged list of "my activities" entries. Pages of 10 are fetched through
 * BgyFoundPresenter, and each response is appended to one shared list that backs StoryListAdapter.
 * mCurrentPager advances only when more entries remain, so the adapter's load-more callback always
 * asks for the next unseen page. Tapping an entry with content opens that content in
 * BgyWebViewActivity.
 */
package com.melranex.bgy_my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_floats.adapter.StoryListAdapter;
import com.melranex.bgy_found.BgyFoundPresenter;
import com.melranex.bgy_found.FoundEntity;
import com.melranex.bgy_found.FoundEntityResponse;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的活动
 */
public class MyActiveActivity extends AbstractBaseActivity implements BgyFoundPresenter.OnGetFoundListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView rv_story;
    private StoryListAdapter storyListAdapter;
    private ActionBar actionBar;
    //故事列表
    private List<FoundEntity> foundEntities = new ArrayList<>();
    //故事列表presenter
    private BgyFoundPresenter bgyFoundPresenter;
    //数据页码，有默认值
    private int mCurrentPager = 1;

    private int catId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_bgystory);
        initView();
        // The adapter is built here, before initLisenter attaches its listeners.
        initData();
        initLisenter();
        initDialog();
        // Must follow initDialog, because the presenter receives the inherited dialog and the
        // first page load starts immediately.
        initPresenter();
    }

    private void initView() {
        rv_story = this.findViewById(R.id.rv_story);
        actionBar = this.findViewById(R.id.actionBar);
        actionBar.setTitle("我的活动");
    }

    private void initData() {
        rv_story.setLayoutManager(new LinearLayoutManager(this));
        storyListAdapter = new StoryListAdapter(foundEntities);
        rv_story.setAdapter(storyListAdapter);
    }

    /**
     * 设置点击事件和加载事件
     */
    private void initLisenter() {
        storyListAdapter.setOnItemClickListener(this);
        storyListAdapter.setOnLoadMoreListener(this, rv_story);
    }


    /**
     * 初始化dialog
     */
    private void initDialog() {
        if (this.dialog == null) {
            this.dialog = CommonFunction.ShowProgressDialog(this);
        }
    }

    /**
     * 初始化layout presenter
     */
    private void initPresenter() {
        bgyFoundPresenter = new BgyFoundPresenter(this, dialog, this);
        findFoundData(mCurrentPager);
    }


    private void findFoundData(int currentPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", currentPage);
            jsonObject.put("pageSize", 10);
            jsonObject.put("catId", catId);
            // The city filter is added only when a city airport has been chosen; otherwise the
            // request has no cityId.
            if (BgyApplication.getInstance().getCityAirport() != null) {
                jsonObject.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
            }
            bgyFoundPresenter.foundList(jsonObject, 1004);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetFoundList(FoundEntityResponse response) {
        // An empty or missing response leaves the list and the page counter unchanged.
        if (response == null || response.getHelpCenters() == null || response.getHelpCenters().size() == 0) {
            return;
        }
        if (foundEntities == null) {
            foundEntities = new ArrayList<>();
        }
        foundEntities.addAll(response.getHelpCenters());
        storyListAdapter.notifyDataSetChanged();
        //如果调整之后数量还是小于总数量的话，就要调整为可以load状态
        if (storyListAdapter.getItemCount() - 1 >= response.getTotal()) {
            storyListAdapter.loadMoreEnd();
        } else {
            mCurrentPager++;
            storyListAdapter.loadMoreComplete();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FoundEntity foundEntity = (FoundEntity) adapter.getData().get(position);
        // The entry's content is used as the page URL, so entries without content do nothing when
        // tapped.
        if (TextUtil.isEmpty(foundEntity.getContent())) {
            return;
        }
        Map<String, String> storyMap = new HashMap<>();
        if (BgyApplication.getInstance().getCityAirport() != null) {
            storyMap.put("城市站点", BgyApplication.getInstance().getCityAirport().areaName);
        }
        storyMap.put("我的活动", foundEntity.getTitle());
        // Appending an empty string turns a null title into the text "null" instead of passing
        // null.
        gotoWebViewActivity(foundEntity.getContent(), foundEntity.getTitle() + "");
    }

    private void gotoWebViewActivity(String url, String actionBarTitle) {
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        intent.putExtra(BgyWebViewActivity.TITLE, actionBarTitle);
        // The web screen gets type 1 and is started with request code 0, using the custom slide
        // transition.
        intent.putExtra(BgyWebViewActivity.TYPE, 1);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    @Override
    public void onLoadMoreRequested() {
        HZLog.e("tag", "onLoadMoreRequested()" + mCurrentPager + "rvCount = " + storyListAdapter.getItemCount());
        //翻页请求接口
        findFoundData(mCurrentPager);
    }

}
