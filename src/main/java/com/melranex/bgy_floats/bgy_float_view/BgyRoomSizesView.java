/*
 * Shows four text fields describing a room type: area, number of rooms, floor and orientation,
 * each filled by its own setter.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;

public class BgyRoomSizesView extends LinearLayout{

    private TextView tv_direction,tv_floor,tv_rooms,tv_square;

    public BgyRoomSizesView(Context context) {
        super(context);
        initView(context);
    }

    public BgyRoomSizesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_room_type_detail_layout,this);
        tv_square = (TextView) findViewById(R.id.tv_square);
        tv_rooms = (TextView) findViewById(R.id.tv_rooms);
        tv_floor= (TextView) findViewById(R.id.tv_floor);
        tv_direction = (TextView)findViewById(R.id.tv_direction);
    }

    public void setTv_square(String square) {
        tv_square.setText(square);
    }

    public void setTv_rooms(String rooms) {
        tv_rooms.setText(rooms);
    }

    public void setTv_floor(String floor) {
        tv_floor.setText(floor);
    }

    public void setTv_direction(String toString) {
        // The argument goes through Utils.orientationsToStr before it is shown, while the other
        // three setters show their text unchanged.
        tv_direction.setText(Utils.orientationsToStr(toString));
    }
}
