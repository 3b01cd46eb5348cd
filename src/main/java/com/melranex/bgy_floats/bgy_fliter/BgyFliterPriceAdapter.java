/*
 * Binds a list of price options to rows and reports a tapped row to an OnGetFliterPriceListener.
 * It marks the row whose display name matches the checked entry. setData replaces both the list
 * and the checked entry and then redraws, and getView recycles rows through a ViewHolder kept in
 * the row's tag.
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;

import java.util.ArrayList;
import java.util.List;

public class BgyFliterPriceAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<FliterPriceEntity> list;
    private FliterPriceEntity priceEntity;
    private OnGetFliterPriceListener listener;

    public BgyFliterPriceAdapter(Context context,OnGetFliterPriceListener listener){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(List<FliterPriceEntity> list,FliterPriceEntity priceEntity) {
        if (this.list == null)
            this.list = new ArrayList<FliterPriceEntity>();
        // Keeps the caller's list reference; a null list gives a count of zero.
        this.list = list;
        this.priceEntity = priceEntity;
        notifyDataSetChanged();
    }

    public FliterPriceEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are just the row positions.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // Only fresh rows are inflated and looked up; recycled rows reuse the views stored in
        // their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.bgy_sort_fliter_item, null);
            viewHolder.seperate_line = (LinearLayout) view.findViewById(R.id.seperate_line);
            viewHolder.textview = (TextView) view.findViewById(R.id.textview);
            viewHolder.select_img_flag = (ImageView) view.findViewById(R.id.select_img_flag);
            viewHolder.bgy_price_check_ll = (LinearLayout) view.findViewById(R.id.bgy_price_check_ll);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        final FliterPriceEntity priceEntity = getItem(position);
        viewHolder.textview.setText(priceEntity.displayName);
        // Selection is matched by displayName, so the checked entry must be set and every name
        // must be non-null before rows draw. If the checked name is "X", each row named "X" is
        // marked, duplicates included.
        if(priceEntity.displayName.equals(this.priceEntity.displayName))
            viewHolder.select_img_flag.setSelected(true);
        else
            viewHolder.select_img_flag.setSelected(false);
        // The listener is set again on each bind so that a recycled row reports the item now at
        // its position, not the one it first showed.
        viewHolder.bgy_price_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onGetFliterPrice(priceEntity);
            }
        });
        return view;
    }

    public class ViewHolder {
        public TextView section_name;
        public LinearLayout section_group_lay;
        public LinearLayout seperate_line;
        public TextView textview;
        public ImageView select_img_flag;
        public LinearLayout bgy_price_check_ll;
    }

    public  interface OnGetFliterPriceListener{
        public void onGetFliterPrice(FliterPriceEntity priceEntity);
    }
}
