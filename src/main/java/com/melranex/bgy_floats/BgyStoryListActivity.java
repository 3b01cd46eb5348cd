/*
 * Shows one category of articles as an endlessly loading list, with the category read from the
 * "catId" intent extra. Each request asks the presenter for a page of ten items for that category
 * and the current city. onGetFoundList appends each page and either advances the page counter or
 * marks loading as finished. Tapping an item that has content opens it in the web view screen,
 * using that content as the URL.
 */
package com.melranex.bgy_floats;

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

public class BgyStoryListActivity extends AbstractBaseActivity implements BgyFoundPresenter.OnGetFoundListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final int BGY_STORY=1;
    public static final int BGY_ACTIVIE=2;
    /**
     * The three category ids below are sent as catId and decide the action bar title.
     */
    public static final int KEEPER_TYPE=1004;
    public static final int RED_TYPE=1003;
    public static final int NEWS_TYPE=1005;
    private RecyclerView rv_story;
    private StoryListAdapter storyListAdapter;
    private List<FoundEntity> foundEntities=new ArrayList<>();
    private int catId=KEEPER_TYPE;
    private BgyFoundPresenter bgyFoundPresenter;
    /**
     * Next page to request; the first request uses page 1 directly, and the counter advances only
     * after a page arrives with more items still to load.
     */
    private int mCurrentPager = 1;
    private ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_bgystory);
        initView();
        initData();
        initLisenter();
        initDialog();
        initPresenter();
    }

    private void initView(){
        rv_story= (RecyclerView) findViewById(R.id.rv_story);
        actionBar= (ActionBar) findViewById(R.id.actionBar);
    }

    private void initData(){
        // Defaults to 1001, which matches none of the three constants, so the action bar title is
        // left unchanged.
        catId=getIntent().getIntExtra("catId",1001);
        if (catId==RED_TYPE){
            actionBar.setTitle("租客故事");
        }else if (catId==KEEPER_TYPE){
            actionBar.setTitle("往期活动");
        }else if (catId==NEWS_TYPE){
            actionBar.setTitle("碧家新闻");
        }
        rv_story.setLayoutManager(new LinearLayoutManager(this));
        storyListAdapter=new StoryListAdapter(foundEntities);
        rv_story.setAdapter(storyListAdapter);
    }

    private void initLisenter(){
        storyListAdapter.setOnItemClickListener(this);
        // The adapter calls onLoadMoreRequested when the list scrolls near its end.
        storyListAdapter.setOnLoadMoreListener(this,rv_story);
    }

    private void initDialog(){
        // Runs before initPresenter so the presenter is built with a progress dialog that is not
        // null.
        if (dialog==null){
            dialog=CommonFunction.ShowProgressDialog(this);
        }
    }

    private void initPresenter(){
        bgyFoundPresenter=new BgyFoundPresenter(this,dialog,this);
        findFoundData(1);
    }

    private void findFoundData(int pageNo){
        JSONObject object=new JSONObject();
        try {
            object.put("pageNo",pageNo);
            object.put("pageSize",10);
            object.put("catId", catId);
            if (BgyApplication.getInstance().getCityAirport() != null) {
                object.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
            }
            // Results arrive through onGetFoundList on this activity.
            bgyFoundPresenter.foundList(object, -1);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGetFoundList(final FoundEntityResponse foundEntities) {
        // A null or empty page returns without changing the list or the load-more state.
        if (foundEntities==null||foundEntities.getHelpCenters() == null||foundEntities.getHelpCenters().size()==0){
            return;
        }
        if (this.foundEntities==null){
            this.foundEntities=new ArrayList<>();
        }
        this.foundEntities.addAll(foundEntities.getHelpCenters());
        storyListAdapter.notifyDataSetChanged();
        // Subtracting one leaves out the load-more row that the adapter counts, e.g. total 25 ends
        // loading after the third page gives 25 items.
        if (storyListAdapter.getItemCount()-1>=foundEntities.getTotal()){
            storyListAdapter.loadMoreEnd();
        }else {
            mCurrentPager++;
            storyListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FoundEntity foundEntity= (FoundEntity) adapter.getData().get(position);
        // Items with no content do nothing when tapped.
        if (!TextUtil.isEmpty(foundEntity.getContent())){

            Map<String, String> attriBute = new HashMap<>();
            if (BgyApplication.getInstance().getCityAirport() != null) {
                attriBute.put("城市站点", BgyApplication.getInstance().getCityAirport().areaName);
            }
            if (catId == BgyStoryListActivity.RED_TYPE) {
                attriBute.put("租客故事", foundEntity.getTitle());
            } else if (catId == BgyStoryListActivity.KEEPER_TYPE) {
                actionBar.setTitle("往期活动");
                attriBute.put("往期活动", foundEntity.getTitle());
            } else if (catId == BgyStoryListActivity.NEWS_TYPE) {
                actionBar.setTitle("碧家新闻");
                attriBute.put("碧家新闻", foundEntity.getTitle());
            }
            // The content field is passed as the web page URL, and a null title becomes the text
            // "null".
            gotoWebViewActivity(foundEntity.getContent(),foundEntity.getTitle()+"");
        }

    }
    private void gotoWebViewActivity(String url,String title){
        Intent webViewIntent = new Intent(this, BgyWebViewActivity.class);
        webViewIntent.putExtra(BgyWebViewActivity.BGYURL,url);
        webViewIntent.putExtra(BgyWebViewActivity.TITLE,title);
        webViewIntent.putExtra(BgyWebViewActivity.TYPE,1);
        // Starts the web view, then overrides the screen transition with the app's own enter and
        // exit animations.
        startActivityForResult(webViewIntent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onLoadMoreRequested() {
        HZLog.e("tag","onLoadMoreRequested()"+mCurrentPager+"rvCount = "+storyListAdapter.getItemCount());
        // Asks for the page that onGetFoundList last advanced to.
        findFoundData(mCurrentPager);
    }
}
