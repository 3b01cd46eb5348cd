/*
 * Feeds an ExpandableListView of areas whose groups come from the FliterAreaEntity list given to
 * setData, with a "不限" entry put at its head. getChildrenCount reports no children for any group,
 * so only group rows appear. Each group row shows the area name, drawn selected and with the
 * layouthuazhu strip visible when the entity's isCheck is set. getChildView reads children from a
 * group's areaVOs and reports taps on them to OnChilderClickListener as group and child positions.
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;

import java.util.List;

/**
 * 全部区域adapter
 */
public class BgyChilderAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflate;
    private Context context;
    /**
     * Receives the group and child positions of a tapped child row.
     */
    private OnChilderClickListener listener;

    public BgyChilderAdapter(Context context, OnChilderClickListener listener) {
        this.inflate = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Changes the caller's list in place. A fresh "不限" entry goes in at index 0 when the list is
     * empty or its first areaName differs, so a second call with the same list adds no second
     * entry. Example: [A, B] becomes [不限, A, B], and passing that result again leaves it as it is.
     * A null list is stored as null, and getGroupCount then returns 0.
     */
    public void setData(List<FliterAreaEntity> lists){
        if (lists != null && (lists.isEmpty() || !lists.get(0).areaName.equals("不限"))){
            FliterAreaEntity f = new FliterAreaEntity();
            f.areaName = "不限";
            lists.add(0,f);
        }
        list = lists;
        notifyDataSetChanged();
    }
    /**
     * This is the caller's own list object, so the caller's later changes to it show on the next
     * redraw.
     */
    private List<FliterAreaEntity> list;
    @Override
    public int getGroupCount() {
        return list!=null?list.size():0;
    }

    @Override
    public int getChildrenCount(int i) {
        // No group reports children, so the list never shows child rows under any group.
        return 0;
    }

    @Override
    public FliterAreaEntity getGroup(int i) {
        return list.get(i);
    }

    @Override
    public FliterAreaEntity getChild(int i, int i1) {
        return list.get(i).areaVOs.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    /**
     * Ids are plain positions, which shift when setData inserts the "不限" entry, so they are
     * reported as unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The view is recycled with its ViewHolder cached in the view tag. Inflating with a null
        // parent means the XML root's layout params are not applied.
        if (view==null){
            holder = new ViewHolder();
            view  = inflate.inflate(R.layout.hotel_fliter_patent, null);
            holder.havaChildCheckSign = (ImageView) view.findViewById(R.id.cv_hotel_list_filter_popwin_parent_list_item_click_flag_iv_id);
            holder.parentName = (TextView) view.findViewById(R.id.cv_hotel_list_filter_popwin_parent_list_item_name_tv_id);
            holder.layouthuazhu = (LinearLayout) view.findViewById(R.id.layouthuazhu);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        FliterAreaEntity parent = getGroup(i);
        // Both branches set selection and visibility because a recycled view may still carry the
        // previous group's state.
        if (parent.isCheck){
            holder.parentName.setSelected(true);
            holder.layouthuazhu.setVisibility(View.VISIBLE);
        }else {
            holder.parentName.setSelected(false);
            holder.layouthuazhu.setVisibility(View.GONE);
        }
        holder.parentName.setText(parent.areaName);

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            holder = new ViewHolder();
            view  = inflate.inflate(R.layout.bgy_chider_item, null);
            holder.child_ll = (LinearLayout) view.findViewById(R.id.child_ll);
            holder.havaChildCheckSign = (ImageView) view.findViewById(R.id.cv_hotel_list_filter_popwin_parent_list_item_click_flag_iv_id);
            holder.parentName = (TextView) view.findViewById(R.id.cv_hotel_list_filter_popwin_parent_list_item_name_tv_id);
            holder.layouthuazhu = (LinearLayout) view.findViewById(R.id.layouthuazhu);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        FliterAreaEntity child = getChild(i, i1);
        holder.parentName.setText(child.areaName);
        if (child.isCheck){
            holder.parentName.setSelected(true);
        }else {
            holder.parentName.setSelected(false);
        }
        // A new listener is attached on every bind, so it captures this bind's positions and not
        // those from when the view was first inflated.
        holder.child_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChildClick(i,i1);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are reported as not selectable, and taps on them are handled only by the
        // click listener on child_ll.
        return false;
    }

    public class ViewHolder {
        public ImageView havaChildCheckSign;
        public TextView parentName;
        public LinearLayout layouthuazhu;
        public LinearLayout child_ll;
    }

    /**
     * i is the group position and i1 the index in that group's areaVOs.
     */
    public interface OnChilderClickListener{
        void onChildClick(int i,int i1);
    }
}
