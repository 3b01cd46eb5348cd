/*
 * Fills each row of a BaseQuickAdapter list with the entry's service name, its serviceContent
 * description and its imgId image.
 */
package com.melranex.bgy_my.adapter;

import android.support.annotation.Nullable;

import com.melranex.R;
import com.melranex.bgy_service.ServiceEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyServiceAdapter extends BaseQuickAdapter<ServiceEntity, BaseViewHolder> {


    public MyServiceAdapter(@Nullable List<ServiceEntity> data) {
        super(R.layout.my_service_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceEntity item) {
        helper.setText(R.id.tv_bottomname, item.service);
        helper.setText(R.id.tv_content, item.serviceContent);
        // The resource id goes straight to the view here, with no Drawable resolved through a
        // context first.
        helper.setImageResource(R.id.iv_bottomimg, item.imgId);
    }
}
