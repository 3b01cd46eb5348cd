/*
 * One fragment with two list modes, chosen by the "catId" extra on the host activity's intent,
 * defaulting to KEEPER_TYPE. In KEEPER_TYPE mode it pages through activities requested with
 * activitiType 1 via BgyActivePresenter into OldActivityAdapter. Any other catId pages through
 * items for that category via BgyFoundPresenter into StoryListAdapter. Both adapters and both
 * presenters are always built, but only the ones for the chosen mode are attached and called. Each
 * response appends to its list and advances the shared mCurrentPager. A tap opens the item's
 * content as a URL with its title in BgyWebViewActivity.
 */
package com.melranex.bgy_found.activityFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.BaseFragment;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_floats.adapter.StoryListAdapter;
import com.melranex.bgy_floats.presenter.BgyActivePresenter;
import com.melranex.bgy_found.BgyFoundPresenter;
import com.melranex.bgy_found.FoundEntity;
import com.melranex.bgy_found.FoundEntityResponse;
import com.melranex.bgy_found.adapter.OldActivityAdapter;
import com.melranex.bgy_found.entity.FindActiveData;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 过往活动
 */
public class PastActiveFragment extends BaseFragment implements BgyFoundPresenter.OnGetFoundListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BgyActivePresenter.OnGetFoundListener {
    /**
     * catId values compared throughout the class; KEEPER_TYPE is also the default when the intent
     * carries no catId.
     */
    public final static int RED_TYPE = 1003;
    public final static int KEEPER_TYPE = 1004;
    public final static int NEWS_TYPE = 1005;

    private View viewContent;
    private RecyclerView rv_story;
    private List<FoundEntity> foundEntities = new ArrayList<>();
    /**
     * Backing list for the activity mode; foundEntities backs the other mode, and each adapter
     * wraps its own list.
     */
    private List<FindActiveData.CityActivitisEntity> activityEntities = new ArrayList<>();
    /**
     * Read once in initData; every later branch (adapter, listeners, requests, clicks) depends on
     * it, so changing it after creation would mix the two modes.
     */
    private int catId;
    private StoryListAdapter storyListAdapter;
    private OldActivityAdapter activeListAdapter;
    private BgyFoundPresenter bgyFoundPresenter;
    /**
     * Found and immediately hidden in initView, so later setTitle calls only change its text, not
     * what the user sees.
     */
    private ActionBar actionBar;

    /**
     * A single page counter shared by both modes, which is correct because only one mode runs per
     * fragment.
     */
    private int mCurrentPager = 1;
    public static final int BGY_STORY = 1;
    public static final int BGY_ACTIVIE = 2;
    private BgyActivePresenter bgyActivePresenter;

    public PastActiveFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same ordering constraints as HotFragment: views first, then adapters, listeners, the
        // dialog, and finally the presenters that issue the first request.
        viewContent = inflater.inflate(R.layout.layout_list_bgystory, null);
        initView();
        initData();
        initLisenter();
        initDialog();
        initPresenter();

        return viewContent;
    }

    private void initView() {
        rv_story = (RecyclerView) viewContent.findViewById(R.id.rv_story);
        actionBar = (ActionBar) viewContent.findViewById(R.id.actionBar);
        actionBar.setVisibility(View.GONE);
    }

    private void initData() {
        // Reads from the host activity's intent rather than fragment arguments, so the fragment
        // must be attached when onCreateView runs.
        catId = getActivity().getIntent().getIntExtra("catId", KEEPER_TYPE);
        if (catId == RED_TYPE) {
            actionBar.setTitle("租客故事");
        } else if (catId == KEEPER_TYPE) {
            actionBar.setTitle("往期活动");
        } else if (catId == NEWS_TYPE) {
            actionBar.setTitle("碧家新闻");
        }

        // Titles are chosen here from catId; unknown values leave the title untouched.
        rv_story.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both adapters are constructed even though only one is attached, which keeps
        // storyListAdapter non-null for the log in onLoadMoreRequested in activity mode.
        storyListAdapter = new StoryListAdapter(foundEntities);
        activeListAdapter = new OldActivityAdapter(activityEntities);
        if (catId == KEEPER_TYPE) {
            rv_story.setAdapter(activeListAdapter);
        } else {
            rv_story.setAdapter(storyListAdapter);
        }
    }

    private void initLisenter() {
        // Click and load-more listeners go only on the adapter that is actually attached to
        // rv_story.
        if (catId == KEEPER_TYPE) {
            activeListAdapter.setOnItemClickListener(this);
            activeListAdapter.setOnLoadMoreListener(this, rv_story);
        } else {
            storyListAdapter.setOnItemClickListener(this);
            storyListAdapter.setOnLoadMoreListener(this, rv_story);
        }
    }

    private void initDialog() {
        if (dialog == null)
            dialog = CommonFunction.ShowProgressDialog(getActivity());
    }

    private void initPresenter() {
        // Both presenters share the same progress dialog; only one of them is used after this
        // branch.
        bgyFoundPresenter = new BgyFoundPresenter(getActivity(), dialog, this);
        bgyActivePresenter = new BgyActivePresenter(getActivity(), dialog, this);
        if (catId == KEEPER_TYPE) {
            findActivityData(1);
        } else {
            findFoundData(1);
        }
    }

    /**
     * Mirrors HotFragment.findFoundData except that activitiType is 1, which selects past
     * activities.
     */
    private void findActivityData(int pageNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", 10);

            object.put("activitiType", 1);

            object.put("recommendType", "A_MORE_ACTIVITI");
            if (BgyApplication.getInstance().getCityAirport() != null)
                object.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
            bgyActivePresenter.foundList(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The category from the intent is sent as catId, so the server returns items of that category.
     */
    private void findFoundData(int pageNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", 10);
            object.put("catId", catId);
            if (BgyApplication.getInstance().getCityAirport() != null)
                object.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
            bgyFoundPresenter.foundList(object, -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetFoundList(FoundEntityResponse response) {
        if (response == null || response.getHelpCenters() == null || response.getHelpCenters().size() == 0) {
            return;
        }
        if (foundEntities == null) {
            foundEntities = new ArrayList<>();
        }

        foundEntities.addAll(response.getHelpCenters());
        storyListAdapter.notifyDataSetChanged();

        // Same end check as the activity mode: item count minus the footer row compared with the
        // server's total, e.g. 20-1=19<24 asks for another page.
        if (storyListAdapter.getItemCount() - 1 >= response.getTotal()) {
            storyListAdapter.loadMoreEnd();
        } else {
            mCurrentPager += 1;
            storyListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onGetFoundList(FindActiveData data) {
        if (data == null || data.getCityActivitis() == null || data.getCityActivitis().size() == 0) {
            return;
        }
        if (foundEntities == null) {
            foundEntities = new ArrayList<>();
        }

        // Appends to activityEntities, the list wrapped by activeListAdapter, so the notify call
        // below redraws the new rows.
        activityEntities.addAll(data.getCityActivitis());
        activeListAdapter.notifyDataSetChanged();

        if (activeListAdapter.getItemCount() - 1 >= data.getTotal()) {
            activeListAdapter.loadMoreEnd();
        } else {
            mCurrentPager += 1;
            activeListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast matches the adapter chosen in initData, so the branch must use the same catId
        // test.
        if (catId == KEEPER_TYPE) {
            FindActiveData.CityActivitisEntity findActiveData = (FindActiveData.CityActivitisEntity) adapter.getData().get(position);
            HZLog.e("tag", "foundEntity.getContent() = " + findActiveData.getContent());
            // Content is used as the page URL; "" + title turns a null title into the text "null".
            gotoWebViewActivity(findActiveData.getContent(), "" + findActiveData.getActivitiTitle());
        } else {
            FoundEntity foundEntity = (FoundEntity) adapter.getData().get(position);
            // Items with empty content ignore the tap entirely.
            if (!TextUtil.isEmpty(foundEntity.getContent())) {
                Map<String, Object> argsMap = new HashMap<>();
                if (BgyApplication.getInstance().getCityAirport() != null)
                    argsMap.put("城市站点", BgyApplication.getInstance().getCityAirport().areaName);
                if (catId == RED_TYPE) {
                    argsMap.put("租客故事", foundEntity.getTitle());
                } else if (catId == KEEPER_TYPE) {
                    actionBar.setTitle("往期活动");
                    argsMap.put("往期活动", foundEntity.getTitle());
                } else if (catId == NEWS_TYPE) {
                    actionBar.setTitle("碧家新闻");
                    argsMap.put("碧家新闻", foundEntity.getTitle());
                }
                gotoWebViewActivity(foundEntity.getContent(), "" + foundEntity.getTitle());
            }
        }

    }

    /**
     * Passes the title and TYPE 1 to BgyWebViewActivity in addition to the URL.
     */
    private void gotoWebViewActivity(String url, String title) {
        Intent intent = new Intent(getActivity(), BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        intent.putExtra(BgyWebViewActivity.TITLE, title);
        intent.putExtra(BgyWebViewActivity.TYPE, 1);
        startActivityForResult(intent, 0);
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    private void gotoWebViewActivity(String url) {
        HZLog.e("tag", "传过去的url = " + url);
        Intent intent = new Intent(activity, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    @Override
    public void onLoadMoreRequested() {
        HZLog.e("tag", "onLoadMoreRequested()" + mCurrentPager + "rvCount = " + storyListAdapter.getItemCount());
        // Requests mCurrentPager in whichever mode is active; the counter was already advanced by
        // the previous response.
        if (catId == KEEPER_TYPE) {
            findActivityData(mCurrentPager);
        } else {
            findFoundData(mCurrentPager);
        }

    }
}
