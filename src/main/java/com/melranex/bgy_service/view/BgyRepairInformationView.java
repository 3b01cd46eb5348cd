/*
 * Shows an order's details as labelled text rows inflated from a layout into this LinearLayout.
 * Either constructor inflates the layout and binds the rows, and then one of the two setData
 * overloads fills them. One overload takes a service entity plus a type code that picks the
 * labels. The other takes a room-viewing response and reformats its booking time.
 */
package com.melranex.bgy_service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_floats.entity.BgyLookEntity;
import com.melranex.bgy_floats.entity.BgyLookRoomResponse;
import com.melranex.bgy_service.entity.BgyServiceEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BgyRepairInformationView extends LinearLayout {

    /**
     * Holds the entity from the last setData(BgyServiceEntity, int) call, even when that entity is
     * null.
     */
    private BgyServiceEntity bgyServiceEntity;
    private Context context;
    private View viewContent;
    private LayoutInflater inflater;
    /**
     * These rows are looked up in initView and written by setData, so initView must have run
     * before any setData call or the fields are still null.
     */
    private TextView bgy_resvervation_information_one;
    private TextView bgy_resvervation_information_twe;
    private TextView bgy_resvervation_information_three;
    private TextView bgy_resvervation_information_four;
    private TextView bgy_resvervation_information_five;
    private TextView  bgy_resvervation_information_six;
    private TextView  bgy_resvervation_information_service;

    public BgyRepairInformationView(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.initView();
    }

    public BgyRepairInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views as children of this layout, so the
        // returned view is this layout and findViewById on it finds the rows.
        viewContent = inflater.inflate(R.layout.bgy_pay_order_information_view, this);
        bgy_resvervation_information_one = viewContent.findViewById(R.id.bgy_resvervation_information_one);
        bgy_resvervation_information_twe = viewContent.findViewById(R.id.bgy_resvervation_information_twe);
        bgy_resvervation_information_three = viewContent.findViewById(R.id.bgy_resvervation_information_three);
        bgy_resvervation_information_four = viewContent.findViewById(R.id.bgy_resvervation_information_four);
        bgy_resvervation_information_five = viewContent.findViewById(R.id.bgy_resvervation_information_five);
        bgy_resvervation_information_six = viewContent.findViewById(R.id.bgy_resvervation_information_six);
    }

    /**
     * Type 2 writes cleaning labels and type 1 writes repair labels; any other type, or a null
     * entity, leaves every row's text as it was.
     */
    public void setData(BgyServiceEntity data,int type) {
        this.bgyServiceEntity = data;
        if (bgyServiceEntity != null) {
            if(type == 2){
                bgy_resvervation_information_one.setText("账 单 号:" + data.getReservationNo());
                // Hotel name and room number are joined with no separator, so name "A" and room
                // "101" show as "A101" after the label.
                bgy_resvervation_information_twe.setText("保洁地点:"+data.getHotelName()+data.getRoomNo());
                bgy_resvervation_information_three.setText("保洁产品:"+data.getDeviceName());
                bgy_resvervation_information_four.setText("保洁时间："+data.getTime());
                bgy_resvervation_information_five.setText("联系手机号："+ data.getBookerPhone());
                // An empty remark shows the placeholder "无" instead of a blank value after the
                // label.
                String  othercost = TextUtil.isEmpty(data.getRemark())?"无":data.getRemark();
                bgy_resvervation_information_six.setText("其它服务："+othercost);
            }else if(type == 1){
                bgy_resvervation_information_one.setText("账 单 号:" + data.getReservationNo());
                bgy_resvervation_information_twe.setText("报修地点:"+data.getHotelName()+data.getRoomNo());
                bgy_resvervation_information_three.setText("报修产品:"+data.getDeviceName());
                bgy_resvervation_information_four.setText("报修时间："+ data.getTime());
                bgy_resvervation_information_five.setText("联系手机号："+ data.getBookerPhone());
                String  othercost = TextUtil.isEmpty(data.getRemark())?"无":data.getRemark();
                bgy_resvervation_information_six.setText("其它服务："+othercost);
            }

        }

    }
    /**
     * Reads everything from data.lookRoom; a null response changes no row.
     */
    public void setData(BgyLookRoomResponse data ) {
        if(data != null){
            // The booking string is parsed with the seconds pattern below and printed with this
            // one, so the shown time drops the seconds.
            DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BgyLookEntity entity = data.lookRoom;
            String timeStart = null;
            try {
                timeStart = "看房时间:"+fmt.format(sdfs.parse(entity.bookingDateStr));
                bgy_resvervation_information_four.setText(timeStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            bgy_resvervation_information_one.setText("订单号:" + entity.bookingNo);
            bgy_resvervation_information_twe.setText("公寓名称:" + entity.hotelName);
            // The room type name is shown with the suffix "室" appended.
            bgy_resvervation_information_three.setText("房间信息:"+entity.roomTypeName+"室");
            bgy_resvervation_information_five.setText("公寓电话:"+entity.hotelTelNo);
        }
    }

}
