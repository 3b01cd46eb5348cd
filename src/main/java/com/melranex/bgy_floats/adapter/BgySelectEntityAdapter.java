/*
 * Lists PaymentTypeEntity options as selectable rows, one of which is drawn as checked. setData
 * replaces the options together with the checked position and a type value. getView draws each
 * option's name, an optional monthly room price and the checked state. A tap on a row's button or
 * its check image goes through OnSelectClickImpl to the OnSelectClickListener, carrying the
 * entity, the type and the position. Within this class checkPosition changes only in setData, so
 * moving the check mark needs a new setData call.
 */
package com.melranex.bgy_floats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_floats.entity.PaymentTypeEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BgySelectEntityAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by setData and passed unchanged to every click callback.
     */
    private int type;
    private List<PaymentTypeEntity> data = new ArrayList<>();
    private OnSelectClickListener listener;
    /**
     * Index of the row drawn as selected. A value outside 0 to count minus one marks no row.
     */
    private int checkPosition;

    public BgySelectEntityAdapter(Context context, OnSelectClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater=LayoutInflater.from(context);
    }

    /**
     * A null or empty list leaves no rows. The checked position and the type are stored before the
     * redraw so that every row is bound with them.
     */
    public void setData(List<PaymentTypeEntity> mEntities, int position,int type) {
        data.clear();
        if (!ABTextUtil.isEmpty(mEntities)) {
            data.addAll(mEntities);
        }
        this.type=type;
        this.checkPosition=position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public PaymentTypeEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are looked up only when a row is first inflated; recycled rows get their
        // ViewHolder back from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bgy_select_entity_item,null);
            mHolder.bgy_select_entity_btn= (Button) convertView.findViewById(R.id.bgy_select_entity_btn);
            mHolder.select_img_flag= (ImageView) convertView.findViewById(R.id.select_img_flag);
            mHolder.bgy_check_select= (LinearLayout) convertView.findViewById(R.id.bgy_check_select);
            mHolder.bgy_check_pay_price_tv= (TextView) convertView.findViewById(R.id.bgy_check_pay_price_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final PaymentTypeEntity paymentTypeEntity=data.get(position);
        // timeType is appended after a colon only when it is non-empty and contains "http";
        // otherwise the button shows only paymentTypeName.
        if(!TextUtil.isEmpty(paymentTypeEntity.timeType) && paymentTypeEntity.timeType.contains("http")){
            mHolder.bgy_select_entity_btn.setText(paymentTypeEntity.paymentTypeName+":"+paymentTypeEntity.timeType);
        }else {
            mHolder.bgy_select_entity_btn.setText(paymentTypeEntity.paymentTypeName);
        }

        // Each bind creates a new handler that captures this row's entity, type and position, so a
        // recycled view never reports the row it showed before. The button and the check image
        // share the same callback.
        mHolder.bgy_select_entity_btn.setOnClickListener(new OnSelectClickImpl(paymentTypeEntity,type,position));
        mHolder.select_img_flag.setOnClickListener(new OnSelectClickImpl(paymentTypeEntity,type,position));
        // A positive roomUnitPrice is shown with two decimals, so 1200 gives (房费1200.00元/月). Zero
        // or a negative value hides the text.
        if(paymentTypeEntity.roomUnitPrice>0){
            mHolder.bgy_check_pay_price_tv.setVisibility(View.VISIBLE);
            mHolder.bgy_check_pay_price_tv.setText("(房费"+new DecimalFormat("0.00").format(paymentTypeEntity.roomUnitPrice)+"元/月)");
        }else {
            mHolder.bgy_check_pay_price_tv.setVisibility(View.GONE);
        }
        // Only the row at checkPosition has its check image in the selected state; every other row
        // is reset to unselected.
        if(checkPosition==position){
           mHolder.select_img_flag.setSelected(true);
        }else {
            mHolder.select_img_flag.setSelected(false);
        }

        return convertView;
    }


    /**
     * Tells the host which option was tapped, with the type given to setData and the row index.
     */
    public interface OnSelectClickListener {
        void onSelectClick(PaymentTypeEntity entity, int type,int postion);
    }

    class ViewHolder{
        Button bgy_select_entity_btn;
        ImageView select_img_flag;
        LinearLayout bgy_check_select;
        TextView bgy_check_pay_price_tv;
    }

    /**
     * Holds the values captured when the row was bound and passes them to the adapter's listener
     * on a click. With no listener, a click does nothing.
     */
    public class OnSelectClickImpl implements View.OnClickListener {
        private PaymentTypeEntity entity;
        private int type;
        private int position;


        public OnSelectClickImpl(PaymentTypeEntity paymentTypeEntity, int type,int position) {
            this.entity = paymentTypeEntity;
            this.type = type;
            this.position = position;

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onSelectClick(entity,type,position);
            }
        }
    }
}
