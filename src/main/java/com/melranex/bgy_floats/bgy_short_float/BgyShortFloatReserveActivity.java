/*
 * An activity screen that, as written, only runs the base class onCreate and sets no layout.
 */
package com.melranex.bgy_floats.bgy_short_float;

import android.os.Bundle;

import com.melranex.bgy_comm.AbstractBaseActivity;

public class BgyShortFloatReserveActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
