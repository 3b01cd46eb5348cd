/*
 * Backs a ListView of rentable rooms. setData replaces the rows and the has-more flag, and getView
 * binds each BgyRoomEntity into a row whose child views are cached in a ViewHolder. A tap on a
 * row's body or on its favorite icon goes to the OnFloatItemClickListener passed to the
 * constructor. Favorite state is copied from each entity's collectedBoo into collectionList as
 * rows are bound. The icon's click handler flips that stored value and redraws the list.
 * setFacilitiesData fills a row's tag strip with at most three tag views.
 */
package com.melranex.bgy_floats.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_floats.entity.BgyRoomEntity;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BgyRoomListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null: setData clears and refills this list in place instead of replacing the
     * reference.
     */
    private List<BgyRoomEntity> data = new ArrayList<>();
    private OnFloatItemClickListener onFloatItemClickListener;
    /**
     * Set by setData; while true, the bgy_not_more_data view of the final row is shown.
     */
    private boolean havaMore;
    /**
     * Per-row favorite flags. getView appends collectedBoo to this list on each bind, and the icon
     * and its click handler read it back by position.
     */
    private List<Boolean> collectionList=new ArrayList<>();

    public BgyRoomListAdapter(Context context, OnFloatItemClickListener onFloatItemClickListener) {
        this.context = context;
        inflater=LayoutInflater.from(context);
        this.onFloatItemClickListener = onFloatItemClickListener;
    }

    /**
     * A null or empty list leaves the adapter with no rows. notifyDataSetChanged makes the
     * ListView rebind every visible row.
     */
    public void setData(List<BgyRoomEntity> mEntities, boolean hasMore) {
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
    public BgyRoomEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are inflated and looked up only for a new row; a recycled convertView already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bgy_room_float_item_new,null);
            mHolder.float_iv = (ImageView) convertView.findViewById(R.id.float_iv);
            mHolder.float_price = (TextView) convertView.findViewById(R.id.float_price);
            mHolder.float_name = (TextView) convertView.findViewById(R.id.float_name);
            mHolder.float_desc = (TextView) convertView.findViewById(R.id.float_desc);
            mHolder.bgy_tags_ll = (LinearLayout) convertView.findViewById(R.id.bgy_tags_ll);
            mHolder.bgy_float_item_ll = (LinearLayout) convertView.findViewById(R.id.bgy_float_item_ll);
            mHolder.float_position = (TextView) convertView.findViewById(R.id.float_position);
            mHolder.bgy_not_more_data =  convertView.findViewById(R.id.bgy_not_more_data);
            mHolder.full_home_sign = (TextView) convertView.findViewById(R.id.full_home_sign);
            mHolder.float_place=(TextView) convertView.findViewById(R.id.float_place);
            mHolder.iv_sc=(ImageView) convertView.findViewById(R.id.iv_sc);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final BgyRoomEntity bgyListEntity = data.get(position);
        collectionList.add(bgyListEntity.collectedBoo);
        imageViewSetSrc(mHolder.float_iv, bgyListEntity.picUrl, context);
        // The price always has two decimals, so a startingPrice of 1500 is shown as ¥1500.00元/月起.
        mHolder.float_price.setText(String.format("¥%s元/月起", new DecimalFormat("0.00").format(bgyListEntity.startingPrice)));
        mHolder.float_place.setText(bgyListEntity.address);
        // Only the last row shows bgy_not_more_data, and only while hasMore is true. Every other
        // row sets it to GONE so that a recycled view does not keep it visible.
        if(position==data.size()-1 && havaMore){
            mHolder.bgy_not_more_data.setVisibility(View.VISIBLE);
        }else {
            mHolder.bgy_not_more_data.setVisibility(View.GONE);
        }
        // A suiteFlag of 0 appends the bedroom count: suite A, type B and 2 bedrooms give A•B•2居室.
        // Any other value leaves the count out.
        if(bgyListEntity.suiteFlag==0){
            mHolder.float_name.setText(bgyListEntity.suiteName+"•"+bgyListEntity.roomTypeName+"•"+bgyListEntity.bedRoom+"居室");
        }else {
            mHolder.float_name.setText(bgyListEntity.suiteName+"•"+bgyListEntity.roomTypeName);
        }
        setFacilitiesData(bgyListEntity.tags, mHolder.bgy_tags_ll);
        // Html.fromHtml draws the room name in the teal font color, then the orientation and the
        // area, separated by bars, for example A101|East|25㎡.
        String text="<font color='#00ADA9'>"+bgyListEntity.roomName+"</font>|"+bgyListEntity.orientationsName+"|"+bgyListEntity.square+"㎡";
        mHolder.float_desc.setText(Html.fromHtml(text));
        mHolder.float_position.setText(bgyListEntity.address);
        // When salesFlag is false the full_home_sign badge is shown; when it is true the badge is
        // hidden.
        if(!bgyListEntity.salesFlag){
            mHolder.full_home_sign.setVisibility(View.VISIBLE);
        }else {
            mHolder.full_home_sign.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so that a recycled row reports the entity it now
        // shows.
        mHolder.bgy_float_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onFloatItemClickListener != null) {
                    onFloatItemClickListener.onFloatItemClick(bgyListEntity);
                }
            }
        });
        // The flag stored for this position picks the filled or the outline favorite icon.
        if(collectionList.get(position)){
            mHolder.iv_sc.setImageResource(R.mipmap.shouchang);
        }else {
            mHolder.iv_sc.setImageResource(R.mipmap.shouchangw);
        }
        // The listener receives the flag as it was before the tap. The stored flag is then
        // inverted and the list rebinds, which swaps the icon. Without a listener nothing is
        // toggled.
        mHolder.iv_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFloatItemClickListener != null) {
                    onFloatItemClickListener.onCollection(bgyListEntity, collectionList.get(position));
                    collectionList.set(position,!collectionList.get(position));
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Glide loads the picture into the view, shows bg_default_g until it arrives and
     * bg_default_error if loading fails, and skips the fade-in animation.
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
     * Callbacks to the host: one for a tap on a row's body, and one for a tap on the favorite
     * icon, which carries the flag from before the tap.
     */
    public interface OnFloatItemClickListener {
        void onFloatItemClick(BgyRoomEntity entity);
        void onCollection(BgyRoomEntity entity,Boolean boo);
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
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
        View bgy_not_more_data;
        TextView float_place;
        ImageView iv_sc;
    }

    /**
     * Clears the container and adds one bgy_float_tags view per tag, up to three: five tags show
     * the first three, and an empty list shows none. A null list returns before the clear, so the
     * container keeps the views it already had.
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
