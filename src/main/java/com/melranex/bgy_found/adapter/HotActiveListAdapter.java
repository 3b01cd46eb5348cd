/*
 * Binds city activities into item_hotactive_list rows showing the title, the start–end time range,
 * the signed-up count and the picture. This is the same data ActiveAdapter shows, but in a
 * list-row layout.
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

public class HotActiveListAdapter extends BaseQuickAdapter<FindActiveData.CityActivitisEntity,BaseViewHolder> {


    public HotActiveListAdapter(@Nullable List<FindActiveData.CityActivitisEntity> data) {
        super(R.layout.item_hotactive_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindActiveData.CityActivitisEntity item) {
        helper.setText(R.id.story_title_tv,item.getActivitiTitle());
        // The range is Utils.getTime(start) + "—" + Utils.getTime(end). The count line appends
        // "人报名" (people signed up) to the number, so 12 becomes "12人报名".
        helper.setText(R.id.story_content_tv,Utils.getTime(item.getActivitiTime()) + "—" +  Utils.getTime(item.getActivitiEndTime()));
        helper.setText(R.id.story_content_num,item.getCurrentNum() + "人报名");

        Utils.imageViewSetSrc((ImageView) helper.getView(R.id.story_iv), item.getPicUrl(), mContext);
    }

}
