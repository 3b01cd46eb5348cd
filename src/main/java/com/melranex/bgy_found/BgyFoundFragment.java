/*
 * Shows a paged list of help-center articles and opens one in a web view when it is tapped.
 * BgyFoundPresenter fetches each page of ten rows. onGetFoundList appends the page to the
 * accumulated list, advances page and refreshes the adapter, and onLoadMore requests the next page
 * when the list is pulled up. Pull loading is switched off once a response is empty or holds the
 * whole total.
 */
package com.melranex.bgy_found;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.bgy_comm_interface.IXListViewLoadMore;
import com.melranex.bgy_comm.bgy_comm_view.XListView;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_found.adapter.BgyFoundAdapter;
import com.melranex.bgy_webview.BgyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BgyFoundFragment extends BgyBaseFragment implements BgyFoundPresenter.OnGetFoundListener, IXListViewLoadMore, AdapterView.OnItemClickListener {
    private View viewContent;
    private XListView bgyListView;
    private BgyFoundAdapter bgyFoundAdapter;
    private List<FoundEntity> foundEntities;//帮助数据列表  左中右的
    /**
     * Number of the next page to request; it advances only after a non-empty page arrives, so
     * after a failed request the next pull-up asks for the same page again.
     */
    private int page = 1;//第一页
    private BgyFoundPresenter bgyFoundPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent = inflater.inflate(R.layout.bgy_found, null);
        initState();
        bgyListView = (XListView) viewContent.findViewById(R.id.bgyListView);
        // initView builds the progress dialog before initPresenter runs, because the presenter
        // keeps the dialog reference it receives at construction; with the order reversed it would
        // receive null and show no progress.
        initView();
        initListener();
        initPresenter();
        bgyListView.enablePullLoad();
        return viewContent;
    }

    private void initListener() {
        bgyListView.setPullLoadEnable(this);
        bgyListView.setOnItemClickListener(this);

    }

    private void initPresenter() {
        bgyFoundPresenter = new BgyFoundPresenter(activity, dialog, this);
        findFoundData(page);
    }

    private void findFoundData(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", page);
            jsonObject.put("pageSize", 10);
            // catId -1 selects the help-center list endpoint in the presenter; if building the
            // JSON throws, no request is sent.
            bgyFoundPresenter.foundList(jsonObject, -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initState() {
        LinearLayout fl_bar = (LinearLayout) viewContent.findViewById(R.id.ll_bar);
        StatusUtils.initState(fl_bar, getActivity());
    }

    private void initView() {
        initDialog();
        bgyFoundAdapter = new BgyFoundAdapter(getActivity());
        bgyListView.setAdapter(bgyFoundAdapter);
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(activity);
        }
    }


    @Override
    public void onGetFoundList(FoundEntityResponse foundEntityResponse) {
        if (foundEntityResponse != null && foundEntityResponse.getHelpCenters() != null && foundEntityResponse.getHelpCenters().size() != 0) {
            if (foundEntities == null) {
                foundEntities = new ArrayList<FoundEntity>();
            }
            // This only matches when one response holds every item, e.g. total 8 with 8 rows
            // returned; for a total of 25 the pages bring 10, 10 and 5 rows, none equal to 25, so
            // loading ends when the next, empty page reaches the else branch.
            if (foundEntityResponse.getHelpCenters() != null && foundEntityResponse.getHelpCenters().size() == foundEntityResponse.getTotal()) {
                //已经是最后一页
                bgyListView.disablePullLoad();
                bgyListView.stopLoadMore();
            }
            foundEntities.addAll(foundEntityResponse.getHelpCenters());
            page++;
            bgyFoundAdapter.setData(foundEntities);
            bgyListView.stopLoadMore();
        } else {
            bgyListView.disablePullLoad();
            bgyListView.stopLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        findFoundData(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row comes after the last article and opens nothing.
        if(bgyFoundAdapter != null && position < bgyFoundAdapter.getCount()){
            FoundEntity foundEntity=bgyFoundAdapter.getItem(position);
            gotoWebViewActivity(foundEntity.getContent());
        }
    }
    private void gotoWebViewActivity(String url){
        Intent intent = new Intent(activity, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL,url);
        // content is the article's HTML, as the home tab's help rows open it
        intent.putExtra(BgyWebViewActivity.TYPE,1);
        // Starts the article screen with request code 0, then applies the slide animation to this
        // transition.
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

}
