/*
 * Holds the inflated footer layout inside a wrapper whose height starts at 0, so the footer stays
 * hidden until setVisiableHeight grows it. setState swaps the hint text and shows the progress bar
 * only while loading.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melranex.R;

/**
 * XListView的上拉加载底栏。可见高度由容器高度决定，内容区xlistview_footer_content高度固定。
 */
public class XListViewFooter extends LinearLayout {

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        // Height 0 keeps the footer collapsed; the findViewById calls below find the inner views
        // only once the layout has been added here.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * @param state 0 上拉加载更多，1 松开加载，2 加载中
     */
    public void setState(int state) {
        // The bar shows only for state 2; any state other than 1 or 2 falls through to the normal
        // hint.
        mProgressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {
            mHintView.setText(R.string.xlistview_footer_hint_loading);
        } else {
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, so the footer never gets a negative size.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }
}
