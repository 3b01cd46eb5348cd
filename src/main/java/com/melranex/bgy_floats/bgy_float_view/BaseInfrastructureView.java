/*
 * Renders a list of RoomRentSituation records as stacked rows inside base_infor_ll, one inflated
 * row per record. A caller may register an OnItemClickLookRoom listener and then call
 * setRecommendedItem, and each call clears the previous rows before building new ones. Rows whose
 * rentStatus is "0" show a starting monthly price and a clickable "查看房间" label that passes the
 * room id and price to the listener. Other rows show the occupant's sex and a birthday-derived
 * label or "保密". The listener is read at click time, so setting it after binding still takes
 * effect.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.entity.RoomRentSituation;

import java.util.List;

/**
 * 推荐房源配套设施
 */

public class BaseInfrastructureView extends LinearLayout {
    /**
     * Container that receives one inflated row per RoomRentSituation; it is emptied at the start
     * of every bind.
     */
    private LinearLayout base_infor_ll;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional callback; while it is null, taps on the look-room label do nothing.
     */
    private OnItemClickLookRoom onItemClickLookRoom;
    public BaseInfrastructureView(Context context) {
        super(context);
        initView(context);
    }

    public BaseInfrastructureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors share this. It inflates with this view as parent so the layout's children
     * attach directly, and it keeps the inflater for the per-row inflation in setRecommendedItem.
     */
    private void initView(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context); //赋值
        inflater.inflate(R.layout.layout_base_infrastructure_view, this);

        base_infor_ll= findViewById(R.id.base_infor_ll);

    }
    public  void  setRecommendedItem(List<RoomRentSituation>roomRentSituations){
        // Clearing first makes repeated calls replace rows rather than append them; an empty list
        // leaves the container empty.
        base_infor_ll.removeAllViews();
        for(int i=0;i<roomRentSituations.size();i++){
            final RoomRentSituation  roomRentSituation=roomRentSituations.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT

            );
            // The row is inflated without a parent, so its root params come only from the
            // MATCH_PARENT params passed to addView below.
            View viewItem = inflater.inflate(R.layout.base_infrastructure_item, null);

            TextView base_sexormoney=viewItem.findViewById(R.id.tv_sexormoney);
            TextView base_constellation=viewItem.findViewById(R.id.tv_constellation);
            TextView base_tvsituation=viewItem.findViewById(R.id.tv_room_situation);
            TextView base_roomname=viewItem.findViewById(R.id.tv_base_roomname);
            base_roomname.setText(roomRentSituation.roomName);
            // Only status "0" rows get a click listener. Because every row is freshly inflated,
            // rows in the else branch never carry a listener left over from an earlier bind.
            if(roomRentSituation.rentStatus.equals("0")){
                base_sexormoney.setText(roomRentSituation.roomPrice+"元/月 起");
                base_constellation.setTextColor(context.getResources().getColor(R.color.colorTheme));
                base_constellation.setText("查看房间");
                base_constellation.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickLookRoom!=null){
                            onItemClickLookRoom.onLookRoom(roomRentSituation.roomId,roomRentSituation.roomPrice);
                        }
                    }
                });
            }else {
                base_sexormoney.setText(roomRentSituation.curSex);
                // A birthday of 0 counts as not given and shows "保密" instead of the text from
                // Utils.getConstellation1.
                if (roomRentSituation.curUserBirthday!=0){
                    base_constellation.setText(Utils.getConstellation1(roomRentSituation.curUserBirthday));
                }else {
                    base_constellation.setText("保密");
                }

            }
            // The status name is written in both branches.
            base_tvsituation.setText(roomRentSituation.rentStatusName);

            base_infor_ll.addView(viewItem,layoutParams);
        }
    }
    public  void setOnItemClickLookRoom(OnItemClickLookRoom onItemClickLookRoom){
        this.onItemClickLookRoom=onItemClickLookRoom;
    }
    /**
     * Implemented by the host to react to a look-room tap; it receives the tapped row's roomId and
     * roomPrice.
     */
    public interface OnItemClickLookRoom{
        public  void onLookRoom(int roomId, double roomPrice);
    }
}
