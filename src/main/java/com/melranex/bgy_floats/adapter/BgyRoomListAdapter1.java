/*
 * Binds BgyRoomEntity rows for a RecyclerView through BaseQuickAdapter, which inflates
 * bgy_room_float_item_new for each holder and calls convert on each bind. convert fills the
 * picture, price, name, tags, description, full badge and favorite icon. It reads favorite state
 * directly from the entity's collectedBoo. Taps on the favorite icon are routed to the base
 * adapter's child-click listener, and the caller then uses changeData to store the new state and
 * refresh only that row.
 */
package com.melranex.bgy_floats.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_floats.entity.BgyRoomEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class BgyRoomListAdapter1 extends BaseQuickAdapter<BgyRoomEntity,BaseViewHolder> {
/**
 * Keeps the list passed to the constructor so that changeData can update entries by position.
 */
private List<BgyRoomEntity> data;

    public BgyRoomListAdapter1(@Nullable List<BgyRoomEntity> data) {
        super(R.layout.bgy_room_float_item_new, data);
        this.data=data;
    }

    /**
     * Writes flag into the entity's collectedBoo and calls notifyItemChanged, so only that row
     * rebinds and shows the new icon. When the adapter was built with a null list, the call does
     * nothing.
     */
    public void changeData(int pos,boolean flag){
        if(data!=null){
            BgyRoomEntity roomEntity=data.get(pos);
            roomEntity.collectedBoo=flag;
            data.set(pos,roomEntity);
            notifyItemChanged(pos);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, BgyRoomEntity item) {
        ImageView float_iv = (ImageView) helper.getView(R.id.float_iv);
        imageViewSetSrc(float_iv, item.picUrl, mContext);
        TextView float_place = (TextView) helper.getView(R.id.float_place);
        TextView float_name = (TextView) helper.getView(R.id.float_name);
        LinearLayout bgy_tags_ll = (LinearLayout) helper.getView(R.id.bgy_tags_ll);
        TextView float_desc = (TextView) helper.getView(R.id.float_desc);
        TextView float_position = (TextView) helper.getView(R.id.float_position);
        ImageView iv_sc = (ImageView) helper.getView(R.id.iv_sc);
        View bgy_not_more_data = helper.getView(R.id.bgy_not_more_data);
        // In this adapter the bgy_not_more_data view is hidden on every row.
        bgy_not_more_data.setVisibility(View.GONE);
        // Registers iv_sc so that its taps go to the adapter's item-child click listener instead
        // of counting as a tap on the whole row.
        helper.addOnClickListener(R.id.iv_sc);
        TextView price_tv = helper.getView(R.id.float_price);
        // Two decimals always: a startingPrice of 980 gives ¥980.00元/月起.
        price_tv.setText(String.format("¥%s元/月起", new DecimalFormat("0.00").format(item.startingPrice)));
        float_place.setText(item.address);

        // A suiteFlag of 0 adds the bedroom count after the room type, as in A•B•2居室; any other
        // value shows only A•B.
        if (item.suiteFlag == 0) {
            float_name.setText(item.suiteName + "•" + item.roomTypeName + "•" + item.bedRoom + "居室");
        } else {
            float_name.setText(item.suiteName + "•" + item.roomTypeName);
        }
        setFacilitiesData(item.tags, bgy_tags_ll);
        // The room name is colored through Html.fromHtml, followed by the orientation and the
        // area, separated by bars.
        String text = "<font color='#00ADA9'>" + item.roomName + "</font>|" + item.orientationsName + "|" + item.square + "㎡";
        float_desc.setText(Html.fromHtml(text));
        float_position.setText(item.address);
        TextView full_home_sign = helper.getView(R.id.full_home_sign);
        // A salesFlag of false shows the full_home_sign badge.
        if (!item.salesFlag) {
            full_home_sign.setVisibility(View.VISIBLE);
        } else {
            full_home_sign.setVisibility(View.GONE);
        }


        // The icon follows collectedBoo, so a value written by changeData appears on the next
        // bind.
        if (item.collectedBoo) {
            iv_sc.setImageResource(R.mipmap.shouchang);
        } else {
            iv_sc.setImageResource(R.mipmap.shouchangw);
        }
        LinearLayout bgy_float_item_ll = (LinearLayout) helper.getView(R.id.bgy_float_item_ll);

    }

    private void imageViewSetSrc(ImageView contentIv, String imgurl, Context context) {
        Glide.with(context).load(imgurl)
                .placeholder(R.mipmap.bg_default_g)
                .error(R.mipmap.bg_default_error)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .into(contentIv);
    }

    /**
     * Inflates through the base adapter's mContext and adds at most three tag views. A null tag
     * list returns before clearing the container.
     */
    public void setFacilitiesData(List<String> tags, LinearLayout bgy_tags_ll) {
        if (tags == null) {
            return;
        }
        bgy_tags_ll.removeAllViews();
        int count;
        if (tags.size() > 3) {
            count = 3;
        } else {
            count = tags.size();
        }
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bgy_float_tags, null);
            TextView textView = (TextView) view.findViewById(R.id.bgy_tag_tv);
            textView.setText(tags.get(i));
            bgy_tags_ll.addView(view);
        }
    }


}
