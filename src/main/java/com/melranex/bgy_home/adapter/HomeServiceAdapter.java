/*
 * Shows the home screen's service tiles, each an icon resource and a title taken from a
 * ServiceEntity.
 */
package com.melranex.bgy_home.adapter;

import android.support.annotation.Nullable;

import com.melranex.R;
import com.melranex.bgy_service.ServiceEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeServiceAdapter extends BaseQuickAdapter<ServiceEntity, BaseViewHolder> {

    public HomeServiceAdapter(@Nullable List<ServiceEntity> data) {
        super(R.layout.bgy_hometwo_service_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceEntity item) {
        // imgId is passed straight to setImageResource as a resource id, not a URL.
        helper.setImageResource(R.id.iv_service, item.imgId);
        // Prefixing "" makes the title a String even if service is not one.
        helper.setText(R.id.tv_service_title, "" + item.service);
    }
}
