/*
 * Backs a ListView of room types. setData replaces the RoomTypesData rows and the has-more flag,
 * and getView binds each one into a bgy_room_float_item row whose views are cached in a
 * ViewHolder. Each row shows a picture, a floor price, the address, the type name, up to three
 * tags, a layout summary and a full-occupancy badge. A tap on a row's body goes to the
 * OnFloatItemClickListener passed to the constructor, together with that row's data.
 */
package com.melranex.bgy_floats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_home.entity.RoomTypesData;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BgyRoomTypeListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null: setData clears and refills this list in place.
     */
    private List<RoomTypesData> data = new ArrayList<>();
    private OnFloatItemClickListener onFloatItemClickListener;
    /**
     * Set by setData; while true, the bgy_not_more_data view of the last row is shown.
     */
    private boolean havaMore;

    public BgyRoomTypeListAdapter(Context context, OnFloatItemClickListener onFloatItemClickListener) {
        this.context = context;
        inflater=LayoutInflater.from(context);
        this.onFloatItemClickListener = onFloatItemClickListener;
    }

    /**
     * A null or empty list leaves no rows, and notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<RoomTypesData> mEntities, boolean hasMore) {
        data.clear();
        if (!ABTextUtil.isEmpty(mEntities)) {
            data.addAll(mEntities);
        }
        this.havaMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RoomTypesData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are inflated and looked up only for a new row; a recycled row gets its ViewHolder
        // back from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bgy_room_float_item,null);
            mHolder.float_iv = (ImageView) convertView.findViewById(R.id.float_iv);
            mHolder.float_price = (TextView) convertView.findViewById(R.id.float_price);
            mHolder.float_name = (TextView) convertView.findViewById(R.id.float_name);
            mHolder.float_desc = (TextView) convertView.findViewById(R.id.float_desc);
            mHolder.bgy_tags_ll = (LinearLayout) convertView.findViewById(R.id.bgy_tags_ll);
            mHolder.bgy_float_item_ll = (LinearLayout) convertView.findViewById(R.id.bgy_float_item_ll);
            mHolder.float_position = (TextView) convertView.findViewById(R.id.float_position);
            mHolder.bgy_not_more_data = (LinearLayout) convertView.findViewById(R.id.bgy_not_more_data);
            mHolder.full_home_sign = (TextView) convertView.findViewById(R.id.full_home_sign);
            mHolder.float_place=(TextView) convertView.findViewById(R.id.float_place);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final RoomTypesData bgyListEntity = data.get(position);
        imageViewSetSrc(mHolder.float_iv, bgyListEntity.getPicUrl(), context);
        // The floor price comes from getPriceFloorLimit with two decimals, so 2000 is shown as
        // ¥2000.00元/月起.
        mHolder.float_price.setText(String.format("¥%s元/月起", new DecimalFormat("0.00").format(bgyListEntity.getPriceFloorLimit())));
        mHolder.float_place.setText(bgyListEntity.getAddress());

        // Only the final row shows the footer, and only while hasMore is true; other rows set it
        // to GONE so recycled views reset.
        if(position==data.size()-1 && havaMore){
            mHolder.bgy_not_more_data.setVisibility(View.VISIBLE);
        }else {
            mHolder.bgy_not_more_data.setVisibility(View.GONE);
        }

        mHolder.float_name.setText(bgyListEntity.getRoomTypeName());
        setFacilitiesData(bgyListEntity.getTags(), mHolder.bgy_tags_ll);
        // Builds the layout summary from the bedroom, kitchen and bathroom counts and the area: 2,
        // 1, 1 and 45 give 2房1厨1卫|45㎡.
        mHolder.float_desc.setText(bgyListEntity.getBedRoom()+"房"+bgyListEntity.getKitchen()+"厨"+bgyListEntity.getWei()+"卫|"+bgyListEntity.getSquare()+"㎡");
        mHolder.float_position.setText(bgyListEntity.getAddress());
        // A rent status equal to the string "0" shows the badge with the text 已满房; any other value
        // hides the badge.
        if(bgyListEntity.getRentStatus().equals("0")){
            mHolder.full_home_sign.setText("已满房");
            mHolder.full_home_sign.setVisibility(View.VISIBLE);
        }else {
            mHolder.full_home_sign.setVisibility(View.GONE);
        }


        // The listener is set again on each bind so that a recycled row reports the room type it
        // currently shows.
        mHolder.bgy_float_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFloatItemClickListener != null) {
                onFloatItemClickListener.onFloatItemClick(bgyListEntity);}
            }
        });

        return convertView;
    }

    /**
     * Glide loads the picture into the view, with bg_default_g while loading, bg_default_error on
     * failure, and no fade-in.
     */
    private void imageViewSetSrc(ImageView contentIv, String imgurl,Context context) {
        Glide.with(context).load(imgurl)
                .placeholder(R.mipmap.bg_default_g)
                .error(R.mipmap.bg_default_error)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .into(contentIv);
    }

    /**
     * Receives the RoomTypesData of the row whose body was tapped.
     */
    public interface OnFloatItemClickListener {
        void onFloatItemClick(RoomTypesData entity);
    }

    /**
     * Caches a row's child views so that lookups happen only when the row is first inflated.
     */
    class ViewHolder{
        ImageView float_iv;
        TextView float_onecharacter;
        TextView float_price;
        TextView float_name;
        TextView float_desc;
        LinearLayout bgy_tags_ll;
        LinearLayout bgy_float_item_ll;
        TextView float_position;
        TextView full_home_sign;
        LinearLayout bgy_not_more_data;
        TextView float_place;
    }

    /**
     * Clears the container and adds one tag view per entry, capped at three: four tags show the
     * first three. A null list returns before the clear and leaves the container unchanged.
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
            View view = inflater.inflate(R.layout.bgy_float_tags, null);
            TextView textView = (TextView) view.findViewById(R.id.bgy_tag_tv);
            textView.setText(tags.get(i));
            bgy_tags_ll.addView(view);
        }
    }
}
