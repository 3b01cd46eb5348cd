/*
 * A LinearLayout that inflates the bgy_electornic_success_view layout into itself from either
 * constructor and adds no behaviour of its own.
 */
package com.melranex.bgy_my.electronic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melranex.R;

public class BgyElectornicSuccessView extends LinearLayout {

    private Context context;
    private View viewContent;

    public BgyElectornicSuccessView(Context context) {
        super(context);
        initView(context);
    }

    public BgyElectornicSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's contents as children and
        // returns this view.
        viewContent = LayoutInflater.from(context).inflate(R.layout.bgy_electornic_success_view, this);
    }
}
