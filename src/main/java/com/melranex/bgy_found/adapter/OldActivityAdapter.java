/*
 * Binds past city activities into story-list rows showing the title, description and picture,
 * instead of the time range and count that the other activity adapters show.
 */
package com.melranex.bgy_found.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_found.entity.FindActiveData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OldActivityAdapter extends BaseQuickAdapter<FindActiveData.CityActivitisEntity,BaseViewHolder> {


    public OldActivityAdapter(@Nullable List<FindActiveData.CityActivitisEntity> data) {
        super(R.layout.item_story_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindActiveData.CityActivitisEntity item) {
        // A null item leaves the row untouched, so a recycled holder keeps whatever it showed
        // before.
        if(item!=null){

            helper.setText(R.id.story_title_tv,item.getActivitiTitle());
            // When the description is empty, its view is made INVISIBLE rather than GONE, so the
            // row keeps its height.
            helper.setVisible(R.id.story_content_tv,!TextUtil.isEmpty(item.getActivitiDesc()));
            helper.setText(R.id.story_content_tv,item.getActivitiDesc());

            Utils.imageViewSetSrc((ImageView) helper.getView(R.id.story_iv), item.getPicUrl(), mContext);

        }
    }
}
