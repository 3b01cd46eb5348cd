/*
 * Lists BgyFliterMoreEntity options for a grid and shows at most one of them as selected: the
 * option whose moreStr matches the reference entity passed to setData, and only while that
 * option's isCheck is set. Every other option has its isCheck cleared as its row is drawn, so
 * drawing also resets the data.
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
import com.melranex.bgy_floats.entity.BgyFliterMoreEntity;

import java.util.List;

/**
 * 更多条件的adapter
 */
public class BgyFliterMoreAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<BgyFliterMoreEntity> list;
    private BgyFliterMoreEntity bgyFliterMoreEntity;
    public BgyFliterMoreAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The reference entity is matched by moreStr, not by identity. A null reference shows no
     * option as selected.
     */
    public void setData(List<BgyFliterMoreEntity> list,BgyFliterMoreEntity bgyFliterMoreEntity){
        this.list = list;
        this.bgyFliterMoreEntity = bgyFliterMoreEntity;
        notifyDataSetChanged();
    }

    /**
     * Indexes the list directly, so setData must have supplied a list first.
     */
    public BgyFliterMoreEntity getItem(int position){
       return list.get(position);
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bgy_fliter_more_item, null);
            holder.parentName = (TextView) convertView.findViewById(R.id.cv_hotel_list_filter_popwin_parent_list_item_name_tv_id);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        BgyFliterMoreEntity entity = list.get(i);
        holder.parentName.setText(entity.moreStr);
        // Example: with reference "合租" and its isCheck true, 合租 is drawn selected, while 整租 is
        // drawn unselected and its isCheck set to false.
        if (bgyFliterMoreEntity!=null && bgyFliterMoreEntity.moreStr.equals(entity.moreStr)){
            holder.parentName.setSelected(entity.isCheck);
        }else {
            entity.isCheck = false;
            holder.parentName.setSelected(false);
        }
        return convertView;
    }

    public class ViewHolder{
        public ImageView havaChildCheckSign;
        public TextView parentName;
        public LinearLayout layouthuazhu ;
    }
}
