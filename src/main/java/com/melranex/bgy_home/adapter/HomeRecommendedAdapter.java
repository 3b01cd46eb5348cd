/*
 * Fills a horizontal row of hotel cards, one per HotelsData, with picture, name and a monthly
 * starting price, using the same home_room_item layout as HomeRoomItemAdapter.
 */
package com.melranex.bgy_home.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_home.entity.HotelsData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeRecommendedAdapter extends BaseQuickAdapter<HotelsData, BaseViewHolder> {


    public HomeRecommendedAdapter(@Nullable List<HotelsData> data) {
        super(R.layout.home_room_item, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, HotelsData item) {
        Utils.imageViewSetSrc((ImageView) helper.getView(R.id.iv_img), item.getPicUrl(), mContext);
        // Concatenating with "" turns the name into a String, so a null name would show as "null".
        helper.setText(R.id.tv_content, "" + item.getHotelName());
        // The price is parsed as a float and printed with two decimals, so 1500 becomes
        // "¥1500.00元/月 起". String.format uses the default locale, which may change the decimal
        // separator; that is the lint warning suppressed above.
        helper.setText(R.id.tv_rental, "¥"+String.format("%.2f",Float.valueOf(item.getStartingPrice()))+"元/月 起");
    }


}
