/*
 * Shows room types as list rows. setData copies the given list into the adapter's own list.
 * getView reuses recycled rows through a ViewHolder and fills each row with the room number, the
 * orientation and area, and the starting price.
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
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.entity.BgyRoomTypes;

import java.util.ArrayList;
import java.util.List;

public class BgyMoreFloatsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own copy; setData clears it before adding, so the caller's list is not shared.
     */
    private List<BgyRoomTypes> data = new ArrayList<>();

    public BgyMoreFloatsAdapter(Context c) {
        context = c;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<BgyRoomTypes> data) {
        this.data.clear();
        // Input that ABTextUtil.isEmpty reports as empty leaves the list cleared, and the view
        // shows no rows.
        if (!ABTextUtil.isEmpty(data)) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
            convertView = inflater.inflate(R.layout.bgy_room_num_item,null);
            holder.bgy_room_type_image = (ImageView) convertView.findViewById(R.id.bgy_room_type_image);
            holder.bgy_room_num_name = (TextView) convertView.findViewById(R.id.bgy_room_num_name);
            holder.bgy_room_num_desc = (TextView) convertView.findViewById(R.id.bgy_room_num_desc);
            holder.bgy_room_price = (TextView) convertView.findViewById(R.id.bgy_room_price);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        BgyRoomTypes bgyRoomTypes = data.get(position);
        // The room number gets the suffix "室", so roomNo 101 shows as "101室".
        holder.bgy_room_num_name.setText(bgyRoomTypes.roomNo+"室");
        // Orientations are turned into text by Utils.orientationsToStr, and the area follows it,
        // formatted with %s.
        holder.bgy_room_num_desc.setText(String.format("%s/%s平米",Utils.orientationsToStr(bgyRoomTypes.orientations),bgyRoomTypes.square));
        // The price is printed with %s exactly as stored, with no fixed decimal places.
        holder.bgy_room_price.setText(String.format("¥ %s /月起",bgyRoomTypes.startingPrice));

        return convertView;
    }

    class ViewHolder{
        ImageView bgy_room_type_image;
        TextView bgy_room_num_name;
        TextView bgy_room_num_desc;
        TextView bgy_room_price;
    }
}
