/*
 * Binds each city activity to one card in the find_item_active layout, showing its picture, title,
 * a start–end time range and how many people have signed up. BgyFoundTwoAdapter creates one of
 * these for each activity strip it binds.
 */
package com.melranex.bgy_found.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_found.entity.FindActiveData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActiveAdapter extends BaseQuickAdapter<FindActiveData.CityActivitisEntity, BaseViewHolder> {

    public ActiveAdapter(@Nullable List<FindActiveData.CityActivitisEntity> data) {
        super(R.layout.find_item_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindActiveData.CityActivitisEntity item) {
        Utils.imageViewSetSrc((ImageView) helper.getView(R.id.find_active_iv), item.getPicUrl(), mContext);
        helper.setText(R.id.tv_active_title, item.getActivitiTitle());
        // Both timestamps go through Utils.getTime and are joined with an em dash, so a start A
        // and an end B render as "A—B".
        helper.setText(R.id.tv_active_content, Utils.getTime(item.getActivitiTime()) + "—" + Utils.getTime(item.getActivitiEndTime()));
        helper.setText(R.id.tv_active_num, item.getCurrentNum() + "人报名");
    }

}
