/*
 * Feeds an adapter view with facility entries, each shown as an icon loaded from picUrl next to
 * its partName as a title. setData replaces the entries and redraws. getView reuses row views
 * through a ViewHolder kept in each view's tag.
 */
package com.melranex.bgy_floats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_floats.entity.BgyPartsEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CVHotelFacilitiesAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Never null: setData clears and refills this list in place.
     */
    private List<BgyPartsEntity> facilityItems = new ArrayList<>();

    public CVHotelFacilitiesAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list leaves the adapter with no entries; notifyDataSetChanged then redraws.
     */
    public void setData(List<BgyPartsEntity> facilities) {
        facilityItems.clear();
        if (!ABTextUtil.isEmpty(facilities)) {
            facilityItems.addAll(facilities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return facilityItems == null ? 0 : facilityItems.size();
    }

    @Override
    public BgyPartsEntity getItem(int position) {
        return facilityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row is inflated and its two views are looked up once; a recycled row returns its
        // ViewHolder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.cv_hotel_facilities_gv_item, null);
            mHolder = new ViewHolder();
            mHolder.iconIv = (ImageView) convertView.findViewById(R.id.cv_hotel_facilities_gv_item_icon_iv_id);
            mHolder.titleTv = (TextView) convertView.findViewById(R.id.cv_hotel_facilities_gv_item_title_tv_id);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        BgyPartsEntity facilityItem = facilityItems.get(position);
        // The icon is loaded and the title set on every bind, so a recycled view always shows the
        // current entry.
        imageViewSetSrc(mHolder.iconIv, facilityItem.picUrl, context);
        mHolder.titleTv.setText(facilityItem.partName);
        return convertView;
    }

    private class ViewHolder {
        ImageView iconIv;
        TextView titleTv;
    }

    /**
     * Glide loads the icon into the view, showing bg_default_g until it arrives and
     * bg_default_error if loading fails, with no fade-in.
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
}
