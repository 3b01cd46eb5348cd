/*
 * Shows a price breakdown (payment types and water, electricity, hot-water and gas rates) in a
 * BgyPriceView. The data comes from whichever of two serializable Intent extras is present.
 */
package com.melranex.bgy_floats.float_detail;

import android.os.Bundle;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_floats.bgy_float_view.BgyPriceView;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;
import com.melranex.bgy_floats.entity.BgyHotelDetailEntity;

public class CostDetailActivity extends AbstractBaseActivity {

    private BgyPriceView bgyPriceView;
    private BgyCheckRoomDetail bgyFloatRoomDetail;
    private BgyHotelDetailEntity bgyHotelDetailEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_detail);
        initView();
        initData();
    }

    private void initView() {
        bgyPriceView = (BgyPriceView) findViewById(R.id.bgyPriceView);
    }

    private void initData() {
        bgyFloatRoomDetail = (BgyCheckRoomDetail)getIntent().getSerializableExtra("bgyFloatRoomDetail");
        bgyHotelDetailEntity = (BgyHotelDetailEntity)getIntent().getSerializableExtra("bgyHotelDetailEntity");
        // If both extras are present the hotel detail block runs second and overwrites all five
        // values; if neither is, the view keeps its defaults.
        if(bgyFloatRoomDetail!=null){
            bgyPriceView.setPriceData(bgyFloatRoomDetail.getPaymentTypes());
            // getHotelInfo() must be non-null here, or the rate lookups throw.
            bgyPriceView.setElectorData(bgyFloatRoomDetail.getHotelInfo().powerRateStr);
            bgyPriceView.setHoteWaterData(bgyFloatRoomDetail.getHotelInfo().waterRateStr);
            bgyPriceView.setHoteWaterDataOne(bgyFloatRoomDetail.getHotelInfo().hotWaterRateStr);
            bgyPriceView.setBgy_gas_price(bgyFloatRoomDetail.getHotelInfo().gasRateStr);
        }
        // Same five setters as above in a different order; the order does not change the result.
        if(bgyHotelDetailEntity!=null){
            bgyPriceView.setPriceData(bgyHotelDetailEntity.getPaymentTypes());
            bgyPriceView.setHoteWaterData(bgyHotelDetailEntity.getHotelInfo().waterRateStr);
            bgyPriceView.setElectorData(bgyHotelDetailEntity.getHotelInfo().powerRateStr);
            bgyPriceView.setHoteWaterDataOne(bgyHotelDetailEntity.getHotelInfo().hotWaterRateStr);
            bgyPriceView.setBgy_gas_price(bgyHotelDetailEntity.getHotelInfo().gasRateStr);
        }
    }
}
