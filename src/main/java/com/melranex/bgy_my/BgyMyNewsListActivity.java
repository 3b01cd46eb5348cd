/*
 * Displays the message-list screen by inflating its layout; this activity adds nothing beyond
 * that.
 */
package com.melranex.bgy_my;

import android.os.Bundle;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;

/**
 * 消息列表
 *
 */

public class BgyMyNewsListActivity extends AbstractBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_news_list_activity);
    }
}
