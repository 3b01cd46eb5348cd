package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;

/**
 * Shows a summary of a BgyCheckRoomDetail: the first picture, the hotel name, the room type name
 * and a size/floor line. init inflates the layout into this view and caches the child views, and
 * setData then fills them.
 */
public class BgyFloatBookDetailView extends LinearLayout {

    private View view;
    private ImageView bgy_pic_iv;
    private TextView bgy_hotel_name_tv;
    private TextView bgy_hotel_room_name_tv;
    private TextView bgy_hotel_address_tv;
    private TextView bgy_hotel_room_price_tv;
    private Context context;

    /**
     * The context is stored because setData uses the field when it loads the picture.
     */
    public BgyFloatBookDetailView(Context context) {
        super(context);
        this.context=context;
        init(context);
    }

    public BgyFloatBookDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.bgy_float_book_detail_ll, this);
        initView();
    }


    private void initView() {
        bgy_pic_iv = (ImageView)findViewById(R.id.bgy_pic_iv);
        bgy_hotel_name_tv = (TextView)findViewById(R.id.bgy_hotel_name_tv);
        bgy_hotel_room_name_tv = (TextView)findViewById(R.id.bgy_hotel_room_name_tv);
        bgy_hotel_address_tv = (TextView)findViewById(R.id.bgy_hotel_address_tv);
        bgy_hotel_room_price_tv = (TextView)findViewById(R.id.bgy_hotel_room_price_tv);

    }

    /**
     * info and info.getHotelInfo() are dereferenced without checks, so both must be non-null. The
     * picture is loaded only when the list has at least one entry; otherwise the image view keeps
     * its previous content.
     */
    public  void  setData( BgyCheckRoomDetail info){
        if (info.getPictures()!=null && info.getPictures().size()>0){
            Utils.imageViewSetSrc(bgy_pic_iv,(String) info.getPictures().get(0),context);
        }
        bgy_hotel_name_tv.setText(info.getHotelInfo().hotelName);
        bgy_hotel_room_name_tv.setText(info.getRoomTypeName());
        // For example, square "30", floor count 12 and floor "5" give "30平米/共12层/第5层". The %d slot
        // needs getFloorNoSum() to return an integer type, or String.format throws.
        bgy_hotel_address_tv.setText(String.format("%s平米/共%d层/第%s层",info.getSquare(),info.getFloorNoSum(),info.getFloorNo()));
    }

}
