/*
 * Fills a fixed set of text rows, inflated from a layout into this LinearLayout, with order
 * details from one of two server responses. One is a room booking (BgyBookEntityResponse) and the
 * other is a viewing appointment (BgyLookRoomResponse). The two setData overloads write into the
 * same rows with different labels, so when both are called the later call overwrites the rows they
 * share. Rows are found once in initView, and each setData call assumes they are already looked
 * up.
 */
package com.melranex.bgy_pay;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_floats.entity.BgyBookEntityResponse;
import com.melranex.bgy_floats.entity.BgyLookEntity;
import com.melranex.bgy_floats.entity.BgyLookRoomResponse;
import com.melranex.bgy_floats.entity.BgyReservationEntity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BgyPayOrderInformationView extends LinearLayout{

    private Context context;
    private LayoutInflater inflater;
    private View viewContent;

    private TextView bgy_resvervation_information_one;
    private TextView bgy_resvervation_information_twe;
    private TextView bgy_resvervation_information_three;
    private TextView bgy_resvervation_information_four;
    private TextView bgy_resvervation_information_five;
    private TextView bgy_resvervation_information_six;
    private TextView bgy_resvervation_information_seven;
    private TextView bgy_resvervation_information_eight;
    private TextView bgy_resvervation_information_nine;
    private TextView bgy_resvervation_information_service;
    private BgyBookEntityResponse bgyBookEntityResponse;

    public BgyPayOrderInformationView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Constructor used when the view is inflated from XML; it inflates the child layout and looks
     * up the rows straight away.
     */
    public BgyPayOrderInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so findViewById on viewContent searches this view's own children.
        viewContent = inflater.inflate(R.layout.bgy_pay_order_information_view,this);
        bgy_resvervation_information_one = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_one);
        bgy_resvervation_information_twe = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_twe);
        bgy_resvervation_information_three = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_three);
        bgy_resvervation_information_four = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_four);
        bgy_resvervation_information_five = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_five);
        bgy_resvervation_information_six = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_six);
        bgy_resvervation_information_seven = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_seven);
        bgy_resvervation_information_eight = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_eight);
        bgy_resvervation_information_nine = (TextView)viewContent.findViewById(R.id.bgy_resvervation_information_nine);
    }

    /**
     * Shows a booking: order number, apartment or listing name, room details, lease period, rent
     * terms, deposit, service fee, total rent and, for some period types, how the order was paid.
     * A null response leaves every row untouched; a non-null one must carry a reservation with a
     * paymentType.
     */
    public void setData(BgyBookEntityResponse bgyBookEntityResponse){
        this.bgyBookEntityResponse = bgyBookEntityResponse;
        if(bgyBookEntityResponse!=null){
            BgyReservationEntity reservation = bgyBookEntityResponse.reservation;
            bgy_resvervation_information_one.setText("订单号:"+reservation.reservationNo);
            // Without a suite name the booking is shown as an apartment room: row two gets the
            // hotel name only if one is present, and row three joins room type and room number
            // plus the room suffix. Otherwise row three shows listing name and address separated
            // by a blank line, and row two shows the rental type.
            if(TextUtil.isEmpty(reservation.suiteName)){
                if(!TextUtil.isEmpty(reservation.hotelName)){
                    bgy_resvervation_information_twe.setText("公寓名称:"+reservation.hotelName);
                }
                bgy_resvervation_information_three.setText("房间信息:"+reservation.roomTypeName+reservation.roomNo+"室");
            }else{
                bgy_resvervation_information_three.setText("房源名称:"+reservation.roomTypeName+"\n\n房源地址："+reservation.address);
                bgy_resvervation_information_twe.setText("出租类型:"+reservation.suiteName);
            }
            // The payment-type row is built as HTML so the type name renders in dark grey and the
            // monthly room price in red. DecimalFormat("0.00") always prints two decimals, so 2500
            // becomes 2500.00.
            String payType = "<font color='#333333'>交租方式:"+reservation.paymentType.paymentTypeName+"</font>"+"<font color='#c41138'>(房费¥"+new DecimalFormat("0.00").format(reservation.paymentType.roomUnitPrice)+"元/月)</font>";

            // The deposit row is filled from roomUnitPrice, the same value as the monthly rent
            // shown above.
            bgy_resvervation_information_seven.setText("押金：¥" + new DecimalFormat("0.00").format(reservation.paymentType.roomUnitPrice));
            bgy_resvervation_information_eight.setText("服务费：¥" + new DecimalFormat("0.00").format(reservation.paymentType.roomServicePrice));
            // Total rent is the monthly price times the number of payment periods, for example
            // 2500.00 * 3 gives 7500.00.
            bgy_resvervation_information_nine.setText("总房费：¥" + new DecimalFormat("0.00").format(reservation.paymentType.roomUnitPrice * reservation.paymentType.payNum));
            bgy_resvervation_information_four.setText("租期:"+reservation.estimatedArrialTimeStr+"至"+reservation.estimatedDepartureTimeStr);
            bgy_resvervation_information_five.setText(Html.fromHtml(payType));
            // The payment-method row is only set when payPeriodType is not 2; in that case it
            // keeps whatever text the layout gave it. flag 1 is shown as full payment and any
            // other flag as deposit payment.
            if(bgyBookEntityResponse.reservation.payPeriodType!=2){
                if(reservation.flag==1){
                    bgy_resvervation_information_six.setText("支付方式:全额支付");

                }else{
                    bgy_resvervation_information_six.setText("支付方式:定金支付");
                }
            }
        }
    }
    /**
     * Shows a viewing appointment: order number, viewing time, apartment name, room details and
     * apartment phone. A null response leaves the rows untouched.
     */
    public void setData(BgyLookRoomResponse bgyLookRoomResponse){
        if(bgyLookRoomResponse!=null){
            // Parsing and formatting use the same pattern, so the time is rewritten into
            // zero-padded fields that SimpleDateFormat's default lenient parsing accepts in
            // shorter forms. If parsing fails, the stack trace is printed and row four keeps its
            // previous text.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date;
            BgyLookEntity lookRoom = bgyLookRoomResponse.lookRoom;
            try {
                 date =  "看房时间:"+df.format(sdf.parse(lookRoom.bookingDateStr));
                bgy_resvervation_information_four.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            bgy_resvervation_information_one.setText("订单号:"+lookRoom.bookingNo);
            if(!TextUtil.isEmpty(lookRoom.hotelName)){
                bgy_resvervation_information_twe.setText("公寓名称:"+lookRoom.hotelName);
            }

            // When both room type and room number are given, the value 不限 ("no preference") in
            // both hides the room row. A specific type with an open number shows the type alone;
            // any other combination shows type, number and the room suffix.
            if(!TextUtil.isEmpty(lookRoom.roomTypeName)&&!TextUtil.isEmpty(lookRoom.roomNo)){
                if(lookRoom.roomTypeName.equals("不限")&&lookRoom.roomNo.equals("不限")){
                    bgy_resvervation_information_three.setVisibility(GONE);
                }else if(!lookRoom.roomTypeName.equals("不限")&&lookRoom.roomNo.equals("不限")){
                    bgy_resvervation_information_three.setText("房间信息:"+lookRoom.roomTypeName);
                }else{
                    bgy_resvervation_information_three.setText("房间信息:"+lookRoom.roomTypeName+lookRoom.roomNo+"室");
                }
            }
            // These two checks run after the block above. A missing room type always hides the
            // row, and a type with no room number shows only the type.
            if(TextUtil.isEmpty(lookRoom.roomTypeName)){
                bgy_resvervation_information_three.setVisibility(GONE);
            }
            if(!TextUtil.isEmpty(lookRoom.roomTypeName)&&TextUtil.isEmpty(lookRoom.roomNo)){
                bgy_resvervation_information_three.setText("房间信息:"+lookRoom.roomTypeName);
            }
            bgy_resvervation_information_five.setText("公寓电话:"+lookRoom.hotelTelNo);
        }
    }
}
