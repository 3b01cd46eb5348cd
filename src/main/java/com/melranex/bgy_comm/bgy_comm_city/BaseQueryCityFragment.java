/*
 * Base for full-screen city pickers: queryData runs once the host activity is created, clearView
 * runs before the view is torn down, and clearData runs when the fragment is destroyed. Subclasses
 * implement these methods and the list's item, header and sticky-offset callbacks.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melranex.bgy_comm.BaseDialogFragment;

/**
 * 全屏城市选择页的基类：子类查询、绑定城市数据，页面销毁时清理
 */
public abstract class BaseQueryCityFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /** 加载中的进度框 */
    protected Dialog dialog;
    protected View view;

    public abstract void clearData();

    public abstract void clearView();

    public abstract void bindData();

    public abstract void queryData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        queryData();
    }

    @Override
    public void onDestroyView() {
        clearView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clearData();
        super.onDestroy();
    }
}
