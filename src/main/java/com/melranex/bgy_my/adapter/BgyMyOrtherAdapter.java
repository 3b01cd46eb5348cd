/*
 * Shows a list of service entries in a list view. setData replaces the held entries with a copy of
 * the given ones and asks the view to refresh. getView then builds or reuses a row and fills it
 * with the entry's drawable and service name. Each row keeps its child views in a ViewHolder
 * stored as the row's tag, so the ids are looked up only when a row is first inflated.
 */
package com.melranex.bgy_my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_service.ServiceEntity;

import java.util.ArrayList;
import java.util.List;

public class BgyMyOrtherAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list and setData refills it in place, so later changes to the caller's
     * list do not reach the adapter until setData runs again.
     */
    private List<ServiceEntity> data = new ArrayList<>();

    public BgyMyOrtherAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ServiceEntity> datas) {
        // Clearing comes first, so a list that ABTextUtil.isEmpty reports as empty leaves zero
        // rows rather than the old ones.
        data.clear();
        if (!ABTextUtil.isEmpty(datas)) {
            data.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ServiceEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions, so the same entry can get a different id after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the root layout parameters in the item layout
            // are not applied to the list.
            convertView = inflater.inflate(R.layout.bgy_my_orther_item_view, null);
            holder.imageView = convertView.findViewById(R.id.bgy_first_iv);
            holder.bgy_first_name_tv = convertView.findViewById(R.id.bgy_first_name_tv);
            holder.bgy_service_ll = convertView.findViewById(R.id.bgy_service_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceEntity item = data.get(position);
        // imgId is a drawable resource id, and it is resolved again on every bind, including for
        // recycled rows.
        Drawable drawable = context.getResources().getDrawable(item.imgId);
        holder.imageView.setImageDrawable(drawable);
        holder.bgy_first_name_tv.setText(item.service);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView bgy_first_name_tv;
        LinearLayout bgy_service_ll;
    }
}
