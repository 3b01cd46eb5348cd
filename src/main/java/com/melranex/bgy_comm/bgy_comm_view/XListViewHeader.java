/*
 * Shows a header row holding a search box inside an inflated container whose height can be set
 * directly. A tap on the box goes through this view's onClick to the IXListViewPullClickListener
 * given by setOnClickListener.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_comm.bgy_comm_interface.IXListViewPullClickListener;

public class XListViewHeader extends LinearLayout implements View.OnClickListener {
    private LinearLayout mContainer;

    private int mState = STATE_NORMAL;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    private EditText searchEdt;
    private IXListViewPullClickListener listener;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.CENTER);
        searchEdt = (EditText) findViewById(R.id.txtKeyWord);
        // Not focusable or long-clickable, so a tap raises a click instead of starting text entry.
        searchEdt.setLongClickable(false);
        searchEdt.setFocusable(false);
        searchEdt.setOnClickListener(this);
    }

    /**
     * Overloads, not overrides, View.setOnClickListener, taking the pull-click listener type.
     */
    public void setOnClickListener(IXListViewPullClickListener l) {
        listener = l;
    }

    public void setEditText(String value) {
        searchEdt.setText(value);
    }

    /**
     * Negative heights clamp to 0; the value goes into the container's layout params.
     */
    public void setVisiableHeight(int height) {
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * Returns the laid-out height, so a change from setVisiableHeight shows only after the next
     * layout.
     */
    public int getVisiableHeight() {
        return mContainer.getHeight();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onSearchClick(v);
        }

    }

}
