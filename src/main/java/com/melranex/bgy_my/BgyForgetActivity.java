/*
 * Forgot-password screen that puts a new BgyForgetFragment in place of the window's content view
 * when it is created.
 */
package com.melranex.bgy_my;

import android.os.Bundle;

import com.melranex.bgy_comm.AbstractBaseActivity;

/**
 * 忘记密码
 */
public class BgyForgetActivity extends AbstractBaseActivity {
	private BgyForgetFragment bgyForgetFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }
    
    private void initFragment() {
    	bgyForgetFragment = new BgyForgetFragment();
        // Each onCreate commits a fresh fragment that replaces whatever android.R.id.content
        // already holds.
        fm.beginTransaction().replace(android.R.id.content, bgyForgetFragment).commit();
    }
}
