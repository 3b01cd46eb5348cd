/*
 * Housekeeper card that inflates item_you_housekeeper into this view and exposes setters for the
 * name text, the content text and the contact action. setFloat_contact binds a phone number to the
 * contact view, so a tap passes that number to Utils.telPhone. Until it is called, this class
 * attaches no click listener to the contact view.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;

/**
 * 管家布局
 */

public class BgyHouseKeeperView  extends LinearLayout{
    private TextView tv_content,keeper_name_tv,float_contact;
    private  ImageView iv_headImg;
    public BgyHouseKeeperView(Context context) {
        super(context);
        initView(context);
    }

    public BgyHouseKeeperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly, so findViewById on
     * this view finds them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_you_housekeeper, this);
        tv_content = findViewById(R.id.tv_content);
        keeper_name_tv = findViewById(R.id.keeper_name_tv);
        iv_headImg = findViewById(R.id.iv_headImg);
        float_contact=findViewById(R.id.float_contact);
        initLisenter();
    }
    private void initLisenter() {

    }

    public void setKeeper_name_tv(String keeper_name_tv1) {
        keeper_name_tv.setText(keeper_name_tv1);
    }

   public void  setTv_content(String tv_content1){
        tv_content.setText(tv_content1);
   }

    /**
     * final lets the listener capture telPhone. Each call replaces the previous listener, so the
     * most recent number is the one dialed.
     */
    public void setFloat_contact(final String telPhone){
        float_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.telPhone(v.getContext(),telPhone);
            }
        });
    }

    public void setIv_headImg(String headImg) {
    }
}
