/*
 * Fills a horizontal row of room-type cards, one per RoomTypesData, with picture, name and a floor
 * price, using the same layout as the hotel cards.
 */
package com.melranex.bgy_home.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_home.entity.RoomTypesData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeRoomItemAdapter extends BaseQuickAdapter<RoomTypesData, BaseViewHolder> {


    public HomeRoomItemAdapter(@Nullable List<RoomTypesData> data) {
        super(R.layout.home_room_item, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, RoomTypesData item) {
        Utils.imageViewSetSrc((ImageView) helper.getView(R.id.iv_img), item.getPicUrl(), mContext);
        helper.setText(R.id.tv_content, "" + item.getRoomTypeName());
        // The floor price is formatted to two decimals, so 2999.5 becomes "¥2999.50元/月  起". The
        // text has two spaces before 起, unlike the hotel card.
        helper.setText(R.id.tv_rental, "¥"+String.format("%.2f",Float.valueOf(item.getPriceFloorLimit()))+"元/月  起");
    }


}
