/*
 * Fills one shared header layout (picture, name, room name, address, description) from four
 * different entity types. setData takes a room detail and guards against nulls. setDataDisperse
 * takes a hotel detail entity, setHotelData a hotel-level record and setRoomTypeData a room-type
 * record, and these three hide the description line. setHotelData also hides the room-name line.
 * Hidden views are set INVISIBLE, so they keep their space, and a later setData call does not make
 * them visible again.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;
import com.melranex.bgy_floats.entity.BgyFloatRoomDetail;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeDetail;
import com.melranex.bgy_floats.entity.BgyHotelDetailEntity;

public class BgyFloatRoomDetailLLView extends LinearLayout {

    private View view;
    private ImageView bgy_pic_iv;
    private TextView bgy_hotel_name_tv;
    private TextView bgy_hotel_room_name_tv;
    private TextView bgy_hotel_room_desc_tv;
    private TextView bgy_hotel_address_tv;
    private Context context;
    public BgyFloatRoomDetailLLView(Context context) {
        super(context);
        this.context=context;
        init(context);
    }

    public BgyFloatRoomDetailLLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.bgy_float_room_detail_ll, this);
        initView();
    }


    private void initView() {
        bgy_pic_iv = (ImageView)findViewById(R.id.bgy_pic_iv);
        bgy_hotel_name_tv = (TextView)findViewById(R.id.bgy_hotel_name_tv);
        bgy_hotel_room_name_tv = (TextView)findViewById(R.id.bgy_hotel_room_name_tv);
        bgy_hotel_address_tv = (TextView)findViewById(R.id.bgy_hotel_address_tv);
        bgy_hotel_room_desc_tv = (TextView)findViewById(R.id.bgy_hotel_room_desc_tv);

    }


    /**
     * A null info is ignored. Each optional part is written only when present, so a missing field
     * leaves the view's earlier text in place.
     */
    public  void  setData( BgyCheckRoomDetail info){
        if (info!=null){

            if (info.getPictures()!=null && info.getPictures().size()>0){
                Utils.imageViewSetSrc(bgy_pic_iv,(String) info.getPictures().get(0),context);
            }
            if (info.getHotelInfo()!=null){
                bgy_hotel_name_tv.setText(info.getHotelInfo().hotelName);
            }
            // With no suite name the text reads "<type>（<roomNo>室）", for example type "A" and room
            // "301" give "A（301室）". With suite "S1" it reads "S1•A•301".
            if (TextUtil.isEmpty(info.getSuiteName())){
                bgy_hotel_room_name_tv.setText(info.getRoomTypeName()+"（"+info.getRoomNo()+"室）");
            }else {
                bgy_hotel_room_name_tv.setText(info.getSuiteName()+"•"+info.getRoomTypeName()+"•"+info.getRoomNo());
            }

            if (info.getHotelInfo()!=null){
                bgy_hotel_address_tv.setText(info.getHotelInfo().address);
            }

            // A non-empty address wins. Otherwise the line is built from orientations, square,
            // floor and building.
            if (!TextUtil.isEmpty(info.getAddress())){
                bgy_hotel_room_desc_tv.setText(info.getAddress());
            }else {
                // getFloorNo falls back to getRoomFloor as text, and a missing building number
                // becomes empty. For example, square 20, floor 3 and no building give
                // "<orientation>20㎡|第3层（栋）".
                String floorNo= TextUtil.isEmpty(info.getFloorNo())?(info.getRoomFloor()+""):info.getFloorNo();
                String buildingNo=TextUtil.isEmpty(info.getBuildingNo())?"":info.getBuildingNo();
                bgy_hotel_room_desc_tv.setText(String.format("%s%s㎡|第%s层（%s栋）", Utils.orientationsToStr(info.getOrientations()),
                        info.getSquare(),
                        floorNo,
                        buildingNo
                ));
            }
        }
    }

    /**
     * Unlike setData, this method dereferences getHotelInfo() without a check, so a non-null hotel
     * info is required.
     */
    public  void  setDataDisperse(BgyHotelDetailEntity info){
        if (info!=null){

            if (info.getPictures()!=null && info.getPictures().size()>0){
                Utils.imageViewSetSrc(bgy_pic_iv,(String) info.getPictures().get(0),context);
            }
            // Here the name view gets the suite/type/room naming and the room-name view gets
            // orientation and area, for example "<orientation>|20㎡".
            if (TextUtil.isEmpty(info.getSuiteName())){
                bgy_hotel_name_tv.setText(info.getRoomTypeName()+"•"+info.roomName);
            }else {
                bgy_hotel_name_tv.setText(info.getSuiteName()+"•"+info.getRoomTypeName()+"•"+info.roomName);
            }

            bgy_hotel_address_tv.setText(info.getHotelInfo().address);
            String address = String.format("%s|%s㎡", Utils.orientationsToStr(info.orientationsName),info.getSquare());
            bgy_hotel_room_name_tv.setText(address);

            bgy_hotel_room_desc_tv.setVisibility(INVISIBLE);

        }
    }


    /**
     * info must be non-null. Only the hotel name and address are written; the description and
     * room-name views are hidden.
     */
    public  void  setHotelData(BgyFloatRoomDetail info){
        if (info.pictures!=null && info.pictures.size()>0){
            Utils.imageViewSetSrc(bgy_pic_iv,info.pictures.get(0),context);
        }
        bgy_hotel_name_tv.setText(info.hotelName);
        bgy_hotel_room_desc_tv.setVisibility(INVISIBLE);
        bgy_hotel_address_tv.setText(info.address);
        bgy_hotel_room_name_tv.setVisibility(INVISIBLE);
    }


    /**
     * info and info.hotelInfo must both be non-null, since their fields are read unchecked.
     */
    public  void  setRoomTypeData(BgyFloatRoomTypeDetail info){
        if (info.pictures!=null && info.pictures.size()>0){
            Utils.imageViewSetSrc(bgy_pic_iv,info.pictures.get(0),context);
        }
        bgy_hotel_name_tv.setText(info.hotelInfo.hotelName);
        bgy_hotel_room_name_tv.setText(info.roomTypeName);
        bgy_hotel_address_tv.setText(info.hotelInfo.address);
        bgy_hotel_room_desc_tv.setVisibility(INVISIBLE);
    }
}
