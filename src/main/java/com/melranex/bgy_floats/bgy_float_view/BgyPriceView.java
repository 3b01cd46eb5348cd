/*
 * Shows a list of payment types with unit and service prices, plus four optional rows for utility
 * prices. setPriceData replaces the payment rows with one inflated bgy_price_item per entry. Each
 * utility setter passes its text to one shared helper, which hides the row when the text is empty.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_floats.entity.PaymentTypeEntity;

import java.text.DecimalFormat;
import java.util.List;

public class BgyPriceView extends LinearLayout {

    private LinearLayout bgy_price_type_ll;
    private TextView bgy_hot_water_price, bgy_electotr_price,bgy_hot_water_price_one,bgy_gas_price;
    private Context context;
    /**
     * Containers of the four utility rows; setText shows or hides a whole container, not just its
     * price text.
     */
    private View ll_electotr,ll_water,ll_hot_water,ll_gas;

    public BgyPriceView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public BgyPriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bgy_price_view, this);
        bgy_price_type_ll = (LinearLayout) view.findViewById(R.id.bgy_price_type_ll);

        bgy_hot_water_price = (TextView) view.findViewById(R.id.bgy_hot_water_price);
        bgy_electotr_price = (TextView) view.findViewById(R.id.bgy_electotr_price);
        bgy_hot_water_price_one = (TextView) view.findViewById(R.id.bgy_hot_water_price_one);
        bgy_gas_price = (TextView) view.findViewById(R.id.bgy_gas_price);

        ll_electotr = view.findViewById(R.id.ll_electotr);//电
        ll_water = view.findViewById(R.id.ll_water);
        ll_hot_water = view.findViewById(R.id.ll_hot_water);//热水
        ll_gas = view.findViewById(R.id.ll_gas);//气
    }

    /**
     * A null list leaves the current rows in place, while an empty list clears them.
     */
    public void setPriceData(List<PaymentTypeEntity> priceDatas) {
        if (priceDatas != null) {
            bgy_price_type_ll.removeAllViews();
            for (int i = 0; i < priceDatas.size(); i++) {
                PaymentTypeEntity BgyPriceData = priceDatas.get(i);
                View priceView = LayoutInflater.from(context).inflate(R.layout.bgy_price_item, null);
                TextView byg_pay_type_name = (TextView) priceView.findViewById(R.id.byg_pay_type_name);
                TextView bgy_pay_price_num = (TextView) priceView.findViewById(R.id.bgy_pay_price_num);
                TextView bgy_pay_service_num = (TextView) priceView.findViewById(R.id.bgy_pay_service_num);

                byg_pay_type_name.setText(BgyPriceData.paymentTypeName);

                // Prices always show two decimals; for example 12.5 becomes "12.50" and 3 becomes
                // "3.00".
                DecimalFormat df = new DecimalFormat("0.00");
                bgy_pay_price_num.setText(df.format(BgyPriceData.roomUnitPrice) + "");
                bgy_pay_service_num.setText(df.format(BgyPriceData.roomServicePrice) + "");

                bgy_price_type_ll.addView(priceView);
            }
        }
    }

    public void setHoteWaterData(String hotwatertext) {
        // Writes to bgy_hot_water_price but toggles the ll_water row.
        setText(hotwatertext, bgy_hot_water_price,ll_water);
    }

    public void setElectorData(String electortext) {
        setText(electortext, bgy_electotr_price,ll_electotr);
    }

    public void setHoteWaterDataOne(String hotwatertext) {
        // Writes to bgy_hot_water_price_one and toggles the ll_hot_water row.
        setText(hotwatertext, bgy_hot_water_price_one,ll_hot_water);
    }

    public void setBgy_gas_price(String bgy_gas_price1) {
        setText(bgy_gas_price1, bgy_gas_price,ll_gas);
    }

    /**
     * Hides the row when TextUtil.isEmpty reports the text as empty. A row hidden this way keeps
     * its old text until new non-empty text arrives.
     */
    private void setText(String hotwatertext, TextView bgy_text,View ll_view){
        if(TextUtil.isEmpty(hotwatertext)){
            ll_view.setVisibility(GONE);
        }else {
            ll_view.setVisibility(VISIBLE);
            bgy_text.setText(hotwatertext);
        }
    }
}
