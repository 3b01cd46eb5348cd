/*
 * Holds a list of strings for a list view and creates or reuses row views from bgy_float_item,
 * caching each row's child views in a ViewHolder stored as the view's tag. setData replaces the
 * list and tells the view to re-query count, items and rows. setFacilitiesData fills a given
 * LinearLayout with one inflated tag view per string. imageViewSetSrc loads an image address into
 * an ImageView through Glide, with placeholder and error drawables.
 */
package com.melranex.bgy_floats.bgy_short_float.adapter;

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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BgyShortFloatListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    //数据list
    private List<String> data = new ArrayList<>();

    public BgyShortFloatListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the adapter's own list and copies the elements in, so adding to or removing from the
     * caller's list later doesn't change what the adapter shows. When ABTextUtil.isEmpty reports
     * the input empty, the list stays cleared. notifyDataSetChanged then makes the attached view
     * rebuild its rows.
     */
    public void setData(List<String> data) {
        this.data.clear();
        if (!ABTextUtil.isEmpty(data)) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is the number of strings kept by the last setData, or zero before any call.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is the row position, so ids shift when setData changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. The row is inflated, its
        // children are looked up once and the holder is attached as the tag. A recycled row gets
        // its holder back through getTag, which skips the findViewById calls.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bgy_float_item, null);
            holder.float_iv = (ImageView) convertView.findViewById(R.id.float_iv);
            holder.float_price=(TextView) convertView.findViewById(R.id.float_price);
            holder.float_name=(TextView) convertView.findViewById(R.id.float_name);
            holder.float_desc=(TextView) convertView.findViewById(R.id.float_desc);
            holder.bgy_tags_ll=(LinearLayout)convertView.findViewById(R.id.bgy_tags_ll);
            holder.bgy_not_more_data=(LinearLayout)convertView.findViewById(R.id.bgy_not_more_data);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }
    //添加设施标签
    public void setFacilitiesData(List<String> list, LinearLayout bgy_tags_ll){
        // A null list returns before removeAllViews, so tags from an earlier call stay in the
        // container.
        if (list==null){
            return;
        }
        // Clearing first stops repeated calls from piling up tags. With three strings, the
        // container ends with exactly three tag views, in list order.
        bgy_tags_ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view_line = inflater.inflate(R.layout.bgy_float_tags, null);
            TextView bgy_tag_tv=(TextView)view_line.findViewById(R.id.bgy_tag_tv);
            bgy_tag_tv.setText(list.get(i));
            bgy_tags_ll.addView(view_line);
        }
    }
    /**
     * Glide shows bg_default_g while loading and bg_default_error when the load fails. The context
     * argument scopes the request.
     */
    private void imageViewSetSrc(ImageView iv, String name, Context context){
        Glide.with(context).load(name).placeholder(R.mipmap.bg_default_g).error(R.mipmap.bg_default_error).centerCrop().dontAnimate().dontTransform().into(iv);
    }
    /**
     * Holds the child views looked up from one inflated row, so a recycled row needs no new
     * findViewById calls.
     */
    class ViewHolder {
        ImageView float_iv;
        //租金价格
        TextView float_price;
        //名称
        TextView float_name;
        //描述
        TextView  float_desc;
        //标签容器
        LinearLayout bgy_tags_ll;
        LinearLayout bgy_not_more_data;
    }
}
