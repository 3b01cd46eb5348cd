/*
 * Adapter for the right-hand sub-area list. Each row shows a name and, when isCheck is set, a
 * selected state and a visible highlight layout. setData makes sure any non-null list starts with
 * a "不限" entry.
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

import java.util.List;

public class BgySubWayAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FliterAreaEntity> list;
    private Context context;
    private String checkStr;//当前左边选择的区域类型


    public BgySubWayAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<FliterAreaEntity> getList() {
        return list;
    }

    public void setData(List<FliterAreaEntity> list, String checkStr) {
        //每次筛选的时候将不限放在顶部
        if (list != null && !list.get(0).areaName.equals("不限")) {
            FliterAreaEntity entity = new FliterAreaEntity();
            entity.areaName = "不限";
            // The inserted entity carries only its name: no id, coordinates or children.
            list.add(0, entity);
        }
        this.list = list;
        this.checkStr = checkStr;
        notifyDataSetChanged();
    }

    @Override
    public FliterAreaEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list, as set when no group is checked, shows zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cv_hotel_list_filter_popwin_patent_list_item, null);
            holder.havaChildCheckSign = (ImageView) convertView.findViewById(R.id.cv_hotel_list_filter_popwin_parent_list_item_click_flag_iv_id);
            holder.parentName = (TextView) convertView.findViewById(R.id.cv_hotel_list_filter_popwin_parent_list_item_name_tv_id);
            holder.layouthuazhu = (LinearLayout) convertView.findViewById(R.id.layouthuazhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FliterAreaEntity entity = list.get(position);
        holder.parentName.setText(list.get(position).areaName);

        // Both branches are needed because recycled rows keep the state of the item they last
        // showed.
        if (entity.isCheck) {
            holder.parentName.setSelected(true);
            holder.layouthuazhu.setVisibility(View.VISIBLE);
        } else {
            holder.parentName.setSelected(false);
            holder.layouthuazhu.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    public class ViewHolder {
        public TextView parentName;
        public LinearLayout layouthuazhu;
        public ImageView havaChildCheckSign;
    }
}
