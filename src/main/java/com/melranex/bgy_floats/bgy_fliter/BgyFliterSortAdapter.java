/*
 * Binds a list of sort options to rows and reports a tapped row to an OnGetFliterSortListener. It
 * marks each row whose display name matches the current sort entry. It uses the same row layout
 * and view ids as the price adapter, and setData swaps in a new list and entry and then redraws.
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

public class BgyFliterSortAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FliterSortEntity> list;
    private FliterSortEntity sortEntity;
    private OnGetFliterSortListener listener;

    public BgyFliterSortAdapter(Context context, OnGetFliterSortListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(List<FliterSortEntity> list, FliterSortEntity sortEntity) {
        if (this.list == null)
            this.list = new ArrayList<FliterSortEntity>();
        // The given list is kept by reference; a null list shows no rows.
        this.list = list;
        this.sortEntity = sortEntity;
        notifyDataSetChanged();
    }

    public FliterSortEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Row positions double as ids.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // Rows are inflated only when nothing is recycled; otherwise the ViewHolder stored as the
        // tag supplies the views.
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

        final FliterSortEntity sortEntity = getItem(position);
        viewHolder.textview.setText(sortEntity.displayName);
        // Matching compares displayName, so the current entry and each item's name must be
        // non-null. Two items that share the current name are both marked.
        if(sortEntity.displayName.equals(this.sortEntity.displayName))
            viewHolder.select_img_flag.setSelected(true);
        else
            viewHolder.select_img_flag.setSelected(false);
        // Setting the listener again on each call keeps a recycled row pointed at its current
        // item.
        viewHolder.bgy_price_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onGetFliterSort(sortEntity);
            }
        });
        return view;
    }

    public class ViewHolder {
        public TextView section_name;
        public LinearLayout seperate_line;
        public TextView textview;
        public ImageView select_img_flag;
        public LinearLayout bgy_price_check_ll;
    }

    public interface OnGetFliterSortListener {
        public void onGetFliterSort(FliterSortEntity entity);
    }

}
