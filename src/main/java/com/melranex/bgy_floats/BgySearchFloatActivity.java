/*
 * Runs a search screen that shows saved search history and a hot-search tag cloud until the user
 * types, then shows live matches from the presenter. History lives in CacheManager under
 * "history_search" as a JSON list of DetailData, shown in a three-column grid whose footer holds
 * the hot tags. Picking a match, tapping a hot tag or submitting from the keyboard moves that
 * entry to the front of history, keeps at most five, saves it, and opens BgyFloatListActivity or
 * BgyRoomListActivity1. Which one opens depends on whether the "tag" extra equals BJXZ. Setup must
 * run as view lookup, then adapters, then listeners, then the hot-list request, because each step
 * uses objects built by the one before.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_floats.adapter.HistoryAdapter;
import com.melranex.bgy_floats.adapter.HotTabAdapter;
import com.melranex.bgy_floats.adapter.SearchDataAdapter;
import com.melranex.bgy_floats.entity.DetailData;
import com.melranex.bgy_floats.entity.HotSearchListData;
import com.melranex.bgy_floats.entity.SearchDataEntity;
import com.melranex.bgy_floats.presenter.BgySearchListPresenter;
import com.melranex.bgy_http.HttpBaseParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives its own clicks, keyboard actions, presenter callbacks, result-row clicks and hot-tag
 * clicks, so all of these share the fields below.
 */
public class BgySearchFloatActivity extends AbstractBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, BgySearchListPresenter.OnGetSearchListListener, BaseQuickAdapter.OnItemClickListener, TagFlowLayout.OnTagClickListener {

    private TextView clearTv;
    private ImageView float_list_back_iv;
    private EditText float_search_et;
    private RecyclerView mRecyclerView;
    private SearchDataAdapter mAdapter;
    private View noDataView;
    private TextView noDataTv;
    private BgySearchListPresenter bgySearchListPresenter;
    /**
     * Backing list for hotTabAdapter; getHotRearchList fills it, and onTagClick reads it by tag
     * position.
     */
    private List<HotSearchListData.HotSearchListEntity> hotSearchListEntities = new ArrayList<>();
    private View hotView;
    private TagFlowLayout flow_hot_search;
    private HotTabAdapter hotTabAdapter;
    private RecyclerView rv_history;
    private View rl_history;
    /**
     * Ordered newest first and capped at five entries after every change; it is also the list that
     * historyAdapter displays.
     */
    private List<DetailData> hisToryList = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    /**
     * Copied from the launching intent's "tag" extra, defaulting to 0, and compared with BJXZ to
     * choose the screen that each selection opens.
     */
    private int tag;
    private TextView tv_cancle;
    /**
     * Backing list for mAdapter; it is cleared and refilled in place so the adapter keeps the same
     * list reference.
     */
    private List<DetailData> details = new ArrayList<>();
    public final static int BJXZ = 1;
    private TextView tv_mylacation;
    /**
     * Last query sent, or the text of the last hot tag tapped; it is passed to the result adapter
     * when results arrive.
     */
    private String searchText;
    private View frist_search_view;
    private ImageView iv_line_top;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.float_search_activity);
        Map<String,String> attriBute=new HashMap<>();
        if (BgyApplication.getInstance().getCityAirport()!=null){
            attriBute.put("城市站点",BgyApplication.getInstance().getCityAirport().areaName);
        }
        initView();
        initData();
        initListener();
        initPresenter();
    }

    private void initView() {
        // Inflated without a parent because it is later attached as the footer of the history list
        // rather than placed in the activity layout.
        hotView = View.inflate(this, R.layout.item_hotsearch_layout, null);
        rl_history = findViewById(R.id.rl_history);
        frist_search_view = findViewById(R.id.frist_search_view);
        iv_line_top = (ImageView) findViewById(R.id.iv_line_top);
        flow_hot_search = (TagFlowLayout) hotView.findViewById(R.id.flow_hot_search);
        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        clearTv = (TextView) findViewById(R.id.search_clear);
        float_list_back_iv = (ImageView) findViewById(R.id.float_list_back_iv);
        float_search_et = (EditText) findViewById(R.id.float_search_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.bgy_float_recyview);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_mylacation = (TextView) findViewById(R.id.tv_mylacation);
    }

    private void initData() {
        // A missing key gives null and a cleared history gives an empty string; the emptiness
        // check below treats both as having no history.
        String values = CacheManager.getStringValue("history_search", null);

        tag = getIntent().getIntExtra("tag", 0);
        HZLog.e("tag", "保存的list = " + values);
        if (!TextUtil.isEmpty(values)) {
            // A stored value that cannot be parsed is logged and ignored, so the screen starts
            // with empty history instead of failing.
            try {
                List<DetailData> list = JackJsonUtils.json2List(values, DetailData.class);
                hisToryList.addAll(list);
                HZLog.e("tag", "保存的list = " + list.size());
            } catch (Exception e) {
                HZLog.e("tag", "保存的list = " + e.toString());
            }
        }
        rv_history.setLayoutManager(new GridLayoutManager(this, 3));
        historyAdapter = new HistoryAdapter(hisToryList);
        rv_history.setAdapter(historyAdapter);
        // The history section is hidden when the list is empty; afterTextChanged and the clear
        // button apply the same rule later.
        if (hisToryList.size() > 0) {
            rl_history.setVisibility(View.VISIBLE);
        } else {
            rl_history.setVisibility(View.GONE);
        }
        historyAdapter.addFooterView(hotView);
        hotTabAdapter = new HotTabAdapter(this,hotSearchListEntities);
        flow_hot_search.setAdapter(hotTabAdapter);
        mAdapter = new SearchDataAdapter(R.layout.layout_search_item, details);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passing the parent with attachToRoot false lets the empty view take layout params from
        // the RecyclerView's container without being added to it.
        noDataView = getLayoutInflater().inflate(R.layout.layout_nodata_empty, (ViewGroup) mRecyclerView.getParent(), false);
        noDataTv = (TextView) noDataView.findViewById(R.id.tv_nodata);
        // The adapter shows this view whenever details is empty, and onGetSearchList sets its text
        // to the server message.
        mAdapter.setEmptyView(noDataView);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initPresenter() {
        // The presenter calls back into this activity through onGetSearchList and
        // getHotRearchList.
        bgySearchListPresenter = new BgySearchListPresenter(this, dialog, this);
        JSONObject object = new JSONObject();
        try {
            // If no city is set, dereferencing the city throws, the catch below logs it, and the
            // hot list is never requested.
            object.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
            bgySearchListPresenter.getHotList(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        float_list_back_iv.setOnClickListener(this);
        float_search_et.setOnEditorActionListener(this);
        mAdapter.setOnItemClickListener(this);
        this.clearTv.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        flow_hot_search.setOnTagClickListener(this);
        tv_mylacation.setOnClickListener(this);
        float_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field empties the results and returns to the history and hot-tag
                // view.
                if (TextUtil.isEmpty(s)) {
                    details.clear();
                    mAdapter.notifyDataSetChanged();
                    historyAdapter.notifyDataSetChanged();
                    if (hisToryList.size() > 0) {
                        rl_history.setVisibility(View.VISIBLE);
                    } else {
                        rl_history.setVisibility(View.GONE);
                    }
                    setDataVisble(false);
                } else {
                    // Each change asks for the places and apartments that match the text so far.
                    searchText = s.toString();
                    setDataVisble(true);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
                        object.put("keyWord", searchText);
                        bgySearchListPresenter.getSearchList(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DetailData item = (DetailData)adapter.getData().get(position);
                final String type = item.type;
                // A history tap opens the target screen with the stored entry but leaves the
                // history order unchanged.
                if (tag != BJXZ) {
                    Intent intent = new Intent(BgySearchFloatActivity.this, BgyFloatListActivity.class);
                    if (item != null) {
                        intent.putExtra("detail", item);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BgySearchFloatActivity.this, BgyRoomListActivity1.class);
                    if (item != null) {
                        intent.putExtra("detail", item);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_list_back_iv:
                finish();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_mylacation:
                // Both targets receive the string "myLaction" under "tag" instead of a "detail"
                // entry.
                if (tag != BJXZ) {
                    Intent intent = new Intent(BgySearchFloatActivity.this, BgyFloatListActivity.class);
                    intent.putExtra("tag", "myLaction");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BgySearchFloatActivity.this, BgyRoomListActivity1.class);
                    intent.putExtra("tag", "myLaction");
                    startActivity(intent);
                }
                break;
            case R.id.search_clear:
                // An empty string is stored rather than the key being removed, and initData reads
                // that as no history.
                CacheManager.setStringValue("history_search", "");
                hisToryList.clear();
                rl_history.setVisibility(View.GONE);
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions fall through and return false without starting anything.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            HZLog.e("tag","点击了搜索"+v.getText().toString());
            if (!TextUtil.isEmpty(v.getText().toString())){
                Intent intent = new Intent();
                // Typed queries go into history with an empty type so they can be told apart from
                // entries picked from results.
                DetailData item = new DetailData();
                item.name = v.getText().toString();
                item.type = "";

                // Deduplicates by name, e.g. history [A,B,C,D,E] with query C becomes [A,B,D,E]
                // and then [C,A,B,D,E] after the insert below.
                for (Iterator<DetailData> iterator = hisToryList.iterator(); iterator.hasNext(); ) {
                    DetailData detail = iterator.next();
                    if (detail.name.equals(item.name)) {
                        iterator.remove();
                    }
                }
                hisToryList.add(0, item);
                if (hisToryList.size() > 5) {
                    // There is no increment because each removal shrinks the list, e.g.
                    // [F,A,B,C,D,E] loses index 5 once and the loop stops at size 5.
                    for (int i = 5; i < hisToryList.size(); ) {
                        hisToryList.remove(i);
                    }
                }
                HZLog.e("tag", "保存的list = " + JackJsonUtils.toJson(hisToryList));
                CacheManager.setStringValue("history_search", JackJsonUtils.toJson(hisToryList));
                if (item != null) {
                    intent.putExtra("detail", item);
                }
                if (tag != BJXZ) {
                    intent.setClass(this, BgyFloatListActivity.class);
                } else {
                    intent.setClass(this,BgyRoomListActivity1.class);
                }
                startActivity(intent);
            } else {
                ToastUtil.show(this, "搜索不能为空！");
            }
        }
        // Returning false leaves the action unconsumed, so the framework's default handling for it
        // still runs.
        return false;
    }

    @Override
    public void onGetSearchList(HttpBaseParser searchData) {
        // The presenter's parsed payload is cast to SearchDataEntity; the cast assumes the search
        // request produced that type.
        SearchDataEntity dataEntity = (SearchDataEntity) searchData.data;
        details.clear();
        if (dataEntity.detail != null && dataEntity.detail.size() >= 1) {
            details.addAll(dataEntity.detail);
        } else {
            // With no matches, details stays empty, so the empty view appears and shows the
            // server's message.
            noDataTv.setText("" + searchData.message);
        }
        // The query is handed to the adapter before the refresh so the rows are bound with the
        // current text.
        mAdapter.setSearchText(searchText);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHotRearchList(HttpBaseParser hotSearchListData) {
        HotSearchListData data = (HotSearchListData) hotSearchListData.data;
        if (data != null && data.getHotSearchList() != null && data.getHotSearchList().size() > 0) {
            // Entries are appended without clearing, so each response adds to the tags already
            // shown.
            hotSearchListEntities.addAll(data.getHotSearchList());
        }
        // TagFlowLayout adapters use notifyDataChanged rather than the RecyclerView method to
        // rebuild their tags.
        hotTabAdapter.notifyDataChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Applies the same move-to-front, five-entry cap and save as a keyboard search, but keeps
        // the result's own type.
        DetailData item = (DetailData)adapter.getData().get(position);
        final String type = item.type;
        for (Iterator<DetailData> iterator = hisToryList.iterator(); iterator.hasNext(); ) {
            DetailData detail = iterator.next();
            if (detail.name.equals(item.name)) {
                iterator.remove();
            }
        }
        hisToryList.add(0, item);
        if (hisToryList.size() > 5) {
            for (int i = 5; i < hisToryList.size(); ) {
                hisToryList.remove(i);
            }
        }
        HZLog.e("tag", "保存的list = " + JackJsonUtils.toJson(hisToryList));
        CacheManager.setStringValue("history_search", JackJsonUtils.toJson(hisToryList));
        // The history grid is refreshed now so it is already current if the user comes back to
        // this screen.
        historyAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        if (item != null) {
            intent.putExtra("detail", item);
        }
        if (tag != BJXZ) {
            intent.setClass(this, BgyFloatListActivity.class);
        } else {
            intent.setClass(this,BgyRoomListActivity1.class);
        }
        startActivity(intent);
    }

    /**
     * With true, the history and hot view is replaced by the results list and the divider line;
     * with false, the reverse.
     */
    private void setDataVisble(boolean isdata) {
        if (isdata) {
            frist_search_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            iv_line_top.setVisibility(View.VISIBLE);
        } else {
            frist_search_view.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            iv_line_top.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tapped tag's text becomes the current query even though the search itself runs on
        // the next screen.
        searchText = ((TextView) view.findViewById(R.id.tv_tag)).getText().toString();
        HotSearchListData.HotSearchListEntity item = hotSearchListEntities.get(position);
        // The hot entry is turned into a DetailData with its city id and search key so it can be
        // stored in history with the other entries.
        final DetailData item1 = new DetailData();
        item1.cityId = item.getCityId() + "";
        item1.name = item.getSearchKey();
        item1.type = "";
        for (Iterator<DetailData> iterator = hisToryList.iterator(); iterator.hasNext(); ) {
            DetailData detail = iterator.next();
            if (detail.name.equals(item.getSearchKey())) {
                iterator.remove();
            }
        }
        hisToryList.add(0, item1);
        historyAdapter.notifyDataSetChanged();
        if (hisToryList.size() > 5) {
            for (int i = 5; i < hisToryList.size(); ) {
                hisToryList.remove(i);
            }
        }
        HZLog.e("tag", "保存的list = " + JackJsonUtils.toJson(hisToryList));
        CacheManager.setStringValue("history_search", JackJsonUtils.toJson(hisToryList));

        Intent intent = new Intent();
        if (item != null) {
            // The next screen gets the raw hot-search entity under "hotSearch" rather than a
            // "detail" extra.
            intent.putExtra("hotSearch", item);
        }
        if (tag != BJXZ) {
            intent.setClass(this, BgyFloatListActivity.class);
        } else {
            intent.setClass(this,BgyRoomListActivity1.class);
        }
        startActivity(intent);
        return false;
    }
}
