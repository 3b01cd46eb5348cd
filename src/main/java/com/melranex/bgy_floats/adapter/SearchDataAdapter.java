/*
 * Renders search results as rows. Each row shows a DetailData name, passed with the current query
 * text to ABTextUtil.getColorString, and a type label from the item's type. setSearchText supplies
 * the query that later binds use.
 */
package com.melranex.bgy_floats.adapter;

import android.support.annotation.Nullable;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_floats.entity.DetailData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索数据adapter
 */
public class SearchDataAdapter extends BaseQuickAdapter<DetailData, BaseViewHolder> {
    private String text = "";
    public SearchDataAdapter(int layoutResId, @Nullable List<DetailData> data) {
        super(layoutResId, data);
    }

    /**
     * A null or empty query is ignored, so the previous query stays in effect. Before any call the
     * query is an empty string.
     */
    public void setSearchText(String t){
        if (!TextUtil.isEmpty(t)) {
            text = t;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailData item) {
        if (!TextUtil.isEmpty(item.name)) {
            helper.setText(R.id.search_content_tv, ABTextUtil.getColorString(text, item.name));
        }
        helper.setText(R.id.search_type_tv, item.getTypeName(item.type));
    }
}
