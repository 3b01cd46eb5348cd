/*
 * An empty LinearLayout subclass whose two constructors pass the context and any XML attributes
 * straight to the parent.
 */
package com.melranex.bgy_my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BgyMyOftenView extends LinearLayout{
    public BgyMyOftenView(Context context) {
        super(context);
    }

    public BgyMyOftenView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
