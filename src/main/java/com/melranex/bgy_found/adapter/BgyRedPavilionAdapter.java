/*
 * Binds each help-center entry to a tile in the red-pavilion item layout, showing only its picture
 * and title. BgyFoundTwoAdapter creates one for each strip and handles taps through its item click
 * listener.
 */
package com.melranex.bgy_found.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_found.FoundEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BgyRedPavilionAdapter extends BaseQuickAdapter<FoundEntity, BaseViewHolder> {

    public BgyRedPavilionAdapter(@Nullable List<FoundEntity> data) {
        super(R.layout.service_item_red_pavilin_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundEntity item) {
        Utils.imageViewSetSrc((ImageView) helper.getView(R.id.red_iv), item.getPicUrl(), mContext);
        helper.setText(R.id.tv_red_title, item.getTitle());
    }

}
