/*
 * Fills each row of a BaseQuickAdapter list, one row per entry in the given list, with the entry's
 * service name and its imgId drawable. The base adapter inflates rows from the often-item layout.
 */
package com.melranex.bgy_my.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.melranex.R;
import com.melranex.bgy_service.ServiceEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyItem2Adapter extends BaseQuickAdapter<ServiceEntity, BaseViewHolder> {

    public MyItem2Adapter(@Nullable List<ServiceEntity> data) {
        super(R.layout.bgy_my_often_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceEntity item) {
        helper.setText(R.id.bgy_first_name_tv, item.service);
        // mContext is the context held by the base adapter, and imgId is resolved through it into
        // a Drawable for each bound row.
        Drawable drawable = mContext.getResources().getDrawable(item.imgId);
        helper.setImageDrawable(R.id.bgy_first_iv, drawable);
    }
}
