/*
 * Fills the horizontal recommended-room cards, one per RoomsEntity, with the first picture, the
 * room name and a starting price.
 */
package com.melranex.bgy_home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_home.entity.RoomDatas;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoomRecommendedAdapter extends BaseQuickAdapter<RoomDatas.RoomsEntity, BaseViewHolder> {


    public RoomRecommendedAdapter(@Nullable List<RoomDatas.RoomsEntity> data) {
        super(R.layout.home_recommended_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomDatas.RoomsEntity item) {
        ImageView imageView = (ImageView) helper.getView(R.id.room_iv);
        // Only the first picture is used. When there are none, the default error image is set
        // explicitly, so a recycled holder never keeps the previous room's photo.
        if (item.getPictures()!=null && item.getPictures().size()>0) {
            Utils.imageViewSetSrc(imageView, item.getPictures().get(0), mContext);
        }else {
            helper.setImageResource(R.id.room_iv, R.mipmap.bg_default_error);
        }
        helper.setText(R.id.room_tv_content, item.getRoomName());
        // The starting price is inserted as returned, with no decimal formatting, unlike the hotel
        // and room-type cards.
        helper.setText(R.id.room_tv_rental, "¥"+item.getStartingPrice()+"元/月 起");
    }


}
