/*
 * Binds FoundEntity items to item_story_list rows. Each row gets the title, a description view
 * shown only when the description is non-empty, and an image that Utils.imageViewSetSrc loads from
 * the item's picture URL with the adapter's context.
 */
package com.melranex.bgy_floats.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_found.FoundEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoryListAdapter extends BaseQuickAdapter<FoundEntity, BaseViewHolder> {
    public StoryListAdapter(@Nullable List<FoundEntity> data) {
        super(R.layout.item_story_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundEntity item) {
        if (item != null){
            helper.setText(R.id.story_title_tv, item.getTitle());
            // Visibility is set on every bind because rows are recycled, so a row reused from an
            // item with a description would otherwise stay visible.
            helper.setVisible(R.id.story_content_tv, !TextUtil.isEmpty(item.getPageDescription()));
            helper.setText(R.id.story_content_tv, item.getPageDescription());
            Utils.imageViewSetSrc((ImageView) helper.getView(R.id.story_iv), item.getPicUrl(), mContext);
        }
    }
}
