/*
 * Shows apartment listings as list rows. setData copies the entities into the adapter's own list
 * and records whether to show the "no more data" footer. getView fills a recycled row with the
 * entity's image, price, name, a summary of room types and rooms, up to four tags, and a status
 * sign. Row taps are passed to the OnFloatItemClickListener given at construction.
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
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_floats.entity.BgyListEntity;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BgyFloatListAdapter extends BaseAdapter {

    /**
     * The adapter's own list; setData clears it and copies entries in, so the caller's list is
     * never held.
     */
    private List<BgyListEntity> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, only the last row shows the bgy_not_more_data footer.
     */
    private boolean showBottomLL = false;
    private OnFloatItemClickListener onFloatItemClickListener;

    public BgyFloatListAdapter(Context c, OnFloatItemClickListener onFloatItemClickListener) {
        context = c;
        this.inflater = LayoutInflater.from(context);
        this.onFloatItemClickListener = onFloatItemClickListener;
    }

    public void setData(List<BgyListEntity> data, boolean showBottomLL) {
        this.data.clear();
        // Input that ABTextUtil.isEmpty reports as empty adds nothing, leaving the list cleared.
        if (!ABTextUtil.isEmpty(data)) {
            this.data.addAll(data);
        }
        this.showBottomLL = showBottomLL;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * A position past the end returns the last entity; with 3 items, position 5 returns the item
     * at index 2.
     */
    @Override
    public BgyListEntity getItem(int position) {
        if (position < data.size()) {
            return data.get(position);
        } else {
            return data.get(data.size() - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bgy_float_item, null);
            holder.float_iv = (ImageView) convertView.findViewById(R.id.float_iv);
            holder.float_price = (TextView) convertView.findViewById(R.id.float_price);
            holder.float_name = (TextView) convertView.findViewById(R.id.float_name);
            holder.float_desc = (TextView) convertView.findViewById(R.id.float_desc);
            holder.bgy_tags_ll = (LinearLayout) convertView.findViewById(R.id.bgy_tags_ll);
            holder.bgy_not_more_data = (LinearLayout) convertView.findViewById(R.id.bgy_not_more_data);
            holder.float_onecharacter = (TextView) convertView.findViewById(R.id.float_onecharacter);
            holder.bgy_float_item_ll = (LinearLayout) convertView.findViewById(R.id.bgy_float_item_ll);
            holder.full_home_sign = (TextView) convertView.findViewById(R.id.full_home_sign);
            // Saves the layout's original sign text in the view's tag. A row later relabelled
            // "未开售" can then get its default text back when the view is recycled.
            holder.full_home_sign.setTag(holder.full_home_sign.getText());

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BgyListEntity bgyListEntity = data.get(position);
        imageViewSetSrc(holder.float_iv, bgyListEntity.getPicUrl(), context);

        DecimalFormat df = new DecimalFormat("0.00");
        // Two decimal places, so a starting price of 1500 shows as "¥1500.00元/月起".
        holder.float_price.setText(String.format("¥%s元/月起", df.format(bgyListEntity.getStartingPrice())));
        holder.float_name.setText(bgyListEntity.getHotelName());

        if (position == data.size() - 1 && showBottomLL) {
            holder.bgy_not_more_data.setVisibility(View.VISIBLE);
        } else {
            holder.bgy_not_more_data.setVisibility(View.GONE);
        }

        if (!TextUtil.isEmpty(bgyListEntity.getOnecharacter())) {
            holder.float_onecharacter.setText(bgyListEntity.getOnecharacter());
            holder.float_onecharacter.setVisibility(View.VISIBLE);
        } else {
            holder.float_onecharacter.setVisibility(View.GONE);
        }

        // Set again on every bind so the click reports the entity now shown, not one from an
        // earlier use of this recycled view.
        holder.bgy_float_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFloatItemClickListener != null) {
                    onFloatItemClickListener.onFloatItemClick(bgyListEntity);
                }
            }
        });

        // No rooms left shows the sign with its saved default text; any rooms hide it.
        if (bgyListEntity.getRoomSum() > 0) {
            holder.full_home_sign.setVisibility(View.GONE);
        } else {
            holder.full_home_sign.setVisibility(View.VISIBLE);
            holder.full_home_sign.setText((CharSequence) holder.full_home_sign.getTag());
        }
        // Runs after the room check, so a listing not on sale always shows "未开售", whatever its
        // room count.
        if (!bgyListEntity.isSalesFlag()){
            holder.full_home_sign.setVisibility(View.VISIBLE);
            holder.full_home_sign.setText("未开售");
        }


        setFacilitiesData(bgyListEntity.getTags(), holder.bgy_tags_ll);

        // With 3 room types, 12 rooms and advantages "X" this reads "3个户型/12套房源/X"; empty
        // advantages drop the last slash and text.
        holder.float_desc.setText(String.format("%d个户型/%d套房源%s", bgyListEntity.getRoomTypeSum(), bgyListEntity.getRoomSum(), TextUtil.isEmpty(bgyListEntity.getPositionalAdvantages()) ? "" : "/" + bgyListEntity.getPositionalAdvantages()));
        return convertView;
    }

    /**
     * Shows bg_default_g while loading and bg_default_error if the load fails, with the image
     * center-cropped.
     */
    private void imageViewSetSrc(ImageView IView, String imaUrl, Context con) {
        Glide.with(con).load(imaUrl).placeholder(R.mipmap.bg_default_g).error(R.mipmap.bg_default_error).centerCrop()
                .dontAnimate().dontTransform().into(IView);
    }

    /**
     * Clears the row's tag container and adds one tag view for each of the first four tags at
     * most; a list of 6 tags gives 4 views. A null list leaves the container as it was.
     */
    public void setFacilitiesData(List<String> info, LinearLayout bgyFloatTagsLL) {
        if (info == null) {
            return;
        }
        bgyFloatTagsLL.removeAllViews();
        int size = info.size();
        if (info.size() > 4) {
            size = 4;
        }
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.bgy_float_tags, null);
            TextView bgyTagTv = (TextView) view.findViewById(R.id.bgy_tag_tv);
            bgyTagTv.setText(info.get(i));
            bgyFloatTagsLL.addView(view);
        }
    }


    class ViewHolder {
        ImageView float_iv;
        TextView float_price;
        TextView float_name;
        TextView float_desc;
        LinearLayout bgy_tags_ll;
        LinearLayout bgy_not_more_data;
        TextView float_onecharacter;
        LinearLayout bgy_float_item_ll;
        TextView full_home_sign;
    }

    /**
     * Receives the entity of the tapped row; with no listener set, taps do nothing.
     */
    public interface OnFloatItemClickListener {
        void onFloatItemClick(BgyListEntity bgyListEntity);
    }
}
