/*
 * Shows a paged list of city activities, requested with activitiType 0, in a RecyclerView.
 * onCreateView wires the view, adapter, listeners, progress dialog and presenter in that order,
 * then asks for page 1. BgyActivePresenter answers through onGetFoundList, which appends the page
 * and either advances mCurrentPager or ends loading. Scrolling to the end requests mCurrentPager
 * again. A tap builds a detail URL from the cached base URL and the activity id, and opens it in
 * BgyWebViewActivity.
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
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_floats.presenter.BgyActivePresenter;
import com.melranex.bgy_found.adapter.HotActiveListAdapter;
import com.melranex.bgy_found.entity.FindActiveData;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门活动
 */
public class HotFragment extends BaseFragment implements BgyActivePresenter.OnGetFoundListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View viewContent;
    private RecyclerView rv_story;
    /**
     * The adapter is built on this same list object, so rows added here appear once
     * notifyDataSetChanged is called.
     */
    private List<FindActiveData.CityActivitisEntity> foundEntities = new ArrayList<>();
    private int catId;
    private HotActiveListAdapter activeListAdapter;
    private BgyActivePresenter bgyActivePresenter;

    /**
     * Next page to request: page 1 is fetched by initPresenter, and the counter only moves when a
     * page arrives and more items remain.
     */
    private int mCurrentPager = 1;

    public HotFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The init order matters: rv_story must be found before the adapter is set, the adapter
        // must exist before listeners attach, and the dialog must exist before the presenter
        // receives it.
        viewContent = inflater.inflate(R.layout.layout_activity_fragment, null);
        initView();
        initData();
        initLisenter();
        initDialog();
        initPresenter();

        return viewContent;
    }

    private void initView() {
        rv_story = (RecyclerView) viewContent.findViewById(R.id.rv_story);
    }

    private void initData() {
        rv_story.setLayoutManager(new LinearLayoutManager(getActivity()));
        activeListAdapter = new HotActiveListAdapter(foundEntities);
        rv_story.setAdapter(activeListAdapter);
    }

    private void initLisenter() {
        activeListAdapter.setOnItemClickListener(this);
        activeListAdapter.setOnLoadMoreListener(this, rv_story);
    }

    private void initDialog() {
        // Reuses a dialog that BaseFragment already holds rather than creating a second one.
        if (dialog == null)
            dialog = CommonFunction.ShowProgressDialog(getActivity());
    }

    private void initPresenter() {
        bgyActivePresenter = new BgyActivePresenter(getActivity(), dialog, this);
        findFoundData(1);
    }


    @Override
    public void onGetFoundList(FindActiveData data) {
        // A null or empty page returns early, leaving the list and mCurrentPager unchanged.
        if (data == null || data.getCityActivitis() == null || data.getCityActivitis().size() == 0) {
            return;
        }
        if (foundEntities == null) {
            foundEntities = new ArrayList<>();
        }

        foundEntities.addAll(data.getCityActivitis());
        activeListAdapter.notifyDataSetChanged();

        // One is subtracted from the adapter count for the load-more footer row. For example, with
        // total 25 and 10 per page, page 1 gives 11-1=10<25 so the next page is 2; after page 3,
        // 25>=25 ends loading.
        if (activeListAdapter.getItemCount() - 1 >= data.getTotal()) {
            activeListAdapter.loadMoreEnd();
        } else {
            mCurrentPager += 1;
            activeListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FindActiveData.CityActivitisEntity findActiveData = (FindActiveData.CityActivitisEntity) adapter.getData().get(position);

        // Reads the base URL cached under the key "url", falling back to the given default when
        // nothing is cached.
        String HOTHOST = CacheManager.getStringValue("url", "https://portal.example");

        // The activity's id is appended as the cityActivitiId query parameter of the detail page.
        gotoWebViewActivity(HOTHOST + "/h5/findDetailHot?cityActivitiId=" + findActiveData.getCityActivitiId());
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
        HZLog.e("tag", "onLoadMoreRequested()" + mCurrentPager + "rvCount = " + activeListAdapter.getItemCount());
        findFoundData(mCurrentPager);
    }

    /**
     * pageSize must stay 10 to match the paging arithmetic above. activitiType 0 separates hot
     * activities from PastActiveFragment's type 1, and cityId is sent only when a city has been
     * selected.
     */
    private void findFoundData(int pageNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", 10);

            object.put("activitiType", 0);

            object.put("recommendType", "A_MORE_ACTIVITI");
            if (BgyApplication.getInstance().getCityAirport() != null)
                object.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
            bgyActivePresenter.foundList(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
