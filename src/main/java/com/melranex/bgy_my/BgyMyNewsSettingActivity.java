/*
 * Displays the message-settings screen by inflating its layout; this activity adds nothing beyond
 * that.
 */
package com.melranex.bgy_my;

import android.os.Bundle;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;

/**
 * 设置
 *
 */

public class BgyMyNewsSettingActivity extends AbstractBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_my_news_setting_activity);
    }
}
