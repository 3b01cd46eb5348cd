/*
 * Binds activity entries to item_story_list rows through BaseQuickAdapter: the title, a
 * description that is hidden when empty, and a picture loaded from its URL.
 */
package com.melranex.bgy_floats.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_found.entity.FindActiveData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActiveListAdapter extends BaseQuickAdapter<FindActiveData.CityActivitisEntity, BaseViewHolder> {


    public ActiveListAdapter(@Nullable List<FindActiveData.CityActivitisEntity> data) {
        super(R.layout.item_story_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindActiveData.CityActivitisEntity item) {
        helper.setText(R.id.story_title_tv, item.getActivitiTitle());
        // Visibility follows whether the description is empty; the text is still set on the next
        // line, even when the view ends up hidden.
        helper.setVisible(R.id.story_content_tv, !TextUtil.isEmpty(item.getActivitiDesc()));
         helper.setText(R.id.story_content_tv, item.getActivitiDesc());
        Utils.imageViewSetSrc((ImageView) helper.getView(R.id.story_iv), item.getPicUrl(), mContext);

    }

}
