/*
 * Screen whose onCreate only runs the base activity's setup and sets no layout of its own.
 */
package com.melranex.bgy_my;

import android.os.Bundle;

import com.melranex.bgy_comm.AbstractBaseActivity;

public class BddRepayListActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
