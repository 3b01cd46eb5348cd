/*
 * Binds each DetailData to a layout_search_item row in a BaseQuickAdapter list, showing the item's
 * name and a type label that getTypeName derives from the item's own type.
 */
package com.melranex.bgy_floats.adapter;

import android.support.annotation.Nullable;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_floats.entity.DetailData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<DetailData,BaseViewHolder>{
    public HistoryAdapter(@Nullable List<DetailData> data) {
        super(R.layout.layout_search_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, DetailData item) {
        // The name is written only when TextUtil.isEmpty reports it non-empty, while the type
        // label on the next step is written for every item.
        if (!TextUtil.isEmpty(item.name)){
            helper.setText(R.id.search_content_tv,item.name);
        }
        helper.setText(R.id.search_type_tv,item.getTypeName(item.type));
    }
}
