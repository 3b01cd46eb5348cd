/*
 * Account security screen with two tappable rows: one opens the password change screen and the
 * other opens the account cancellation screen. onCreate inflates the layout, looks up both rows,
 * then registers this activity as their shared click listener.
 */
package com.melranex.bgy_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;

public class AccountSecurityActivity extends AbstractBaseActivity implements View.OnClickListener{
	/**
	 * Both rows are looked up in initView and must be non-null before initListen attaches
	 * listeners.
	 */
	private View act_preson_password_set_layout,act_preson_cancellation_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_security);
		// initView has to run before initListen, because initListen calls setOnClickListener on
		// the fields that initView fills.
		initView();
		initListen();
	}
	
	private void initListen() {
		act_preson_password_set_layout.setOnClickListener(this);
		act_preson_cancellation_layout.setOnClickListener(this);
	}
	
	private void initView() {
		act_preson_password_set_layout=findViewById(R.id.act_preson_password_set_layout);
		act_preson_cancellation_layout=findViewById(R.id.act_preson_cancellation_layout);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.act_preson_password_set_layout:
				gotoBgyModifyPasswordActivity();
				break;
			case R.id.act_preson_cancellation_layout:
				startActivity(new Intent(this, CancellationActivity.class));
			default:
				break;
		}
	}
	
	
	/**
	 * 修改密码
	 */
	private void gotoBgyModifyPasswordActivity () {
		Intent intent = new Intent(this, BgyModifyPasswordActivity.class);
		// Request code 0 is used, but this class does not override onActivityResult, so any result
		// comes back unhandled here.
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out);
	}

}
