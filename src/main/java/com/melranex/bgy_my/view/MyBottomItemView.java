/*
 * A bottom-bar item that inflates its own layout, then takes its label and icon from styled XML
 * attributes. The label is applied only when it is non-empty, and the icon falls back to a default
 * image.
 */
package com.melranex.bgy_my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;

public class MyBottomItemView extends RelativeLayout {
    private TextView myTextView;
    private ImageView myImgView;

    /**
     * This is the only constructor, so the view is meant to be created from XML, where attrs is
     * supplied.
     */
    public MyBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_mybottomview,this,true);
        myTextView = (TextView)findViewById(R.id.tv_bottomname);
        myImgView = (ImageView)findViewById(R.id.iv_bottomimg);

        //初始化属性
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyBottomItemView);

        if(arr!=null){
            //1.首先获取属性的值
            String strString = arr.getString(1);
            if(!TextUtil.isEmpty(strString)){
                myTextView.setText(strString);
            }
            // Index 0 holds the icon; if the attribute is absent, getResourceId returns
            // R.mipmap.agree.
            int id = arr.getResourceId(0, R.mipmap.agree);
            myImgView.setImageResource(id);
        }

    }
}
