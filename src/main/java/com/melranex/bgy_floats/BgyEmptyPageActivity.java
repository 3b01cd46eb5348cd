/*
 * Shows a static placeholder screen by inflating its layout, with nothing beyond the base
 * activity's own setup.
 */
package com.melranex.bgy_floats;

import android.os.Bundle;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;

public class BgyEmptyPageActivity extends AbstractBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_empty_page_activity);
    }
}
