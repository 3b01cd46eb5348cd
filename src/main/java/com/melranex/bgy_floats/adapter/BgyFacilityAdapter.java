/*
 * Supplies rows for a list of facility strings given through setData. getView inflates
 * bgy_facilitites_item for a new row and reuses a recycled row through the ViewHolder stored as
 * its tag.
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

import java.util.List;

public class BgyFacilityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> facilityItems;

    public BgyFacilityAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then asks the list to redraw.
     */
    public void setData(List<String> data) {
        this.facilityItems = data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Before setData is called the list is null, and the adapter reports zero rows.
        return facilityItems == null ? 0 : facilityItems.size();
    }

    @Override
    public Object getItem(int position) {
        return facilityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.bgy_facilitites_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iconIv;
        TextView titleTv;
    }
}
