/*
 * An empty LinearLayout subclass with the two standard constructors, so it behaves as a plain
 * LinearLayout in XML layouts.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BgyFliterGridView extends LinearLayout {
    public BgyFliterGridView(Context context) {
        super(context);
    }

    public BgyFliterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
