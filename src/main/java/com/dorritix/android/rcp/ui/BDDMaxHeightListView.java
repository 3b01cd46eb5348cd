/*
 * A ListView that can cap its own height. A bdd_max_height value read from XML limits the height
 * size passed to the normal measure pass, and the default of 0 leaves measuring untouched.
 */
package com.dorritix.android.rcp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dorritix.android.rcp.R;

public class BDDMaxHeightListView extends ListView {

    private int maxHeight = 0;

    public BDDMaxHeightListView(Context context) {
        this(context, null);
    }

    public BDDMaxHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BDDMaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        // Reads the cap from the BDDMaxHeightRecyclerView styleable; a view created in code
        // without attributes keeps maxHeight at 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BDDMaxHeightRecyclerView);
        if (typedArray == null) {
            return;
        }
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.BDDMaxHeightRecyclerView_bdd_max_height, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the size is clamped and the mode is kept. With a 500px cap, an AT_MOST 800px spec
        // becomes AT_MOST 500px, while a 300px spec stays 300px.
        if (heightSize > maxHeight) {
            heightSize = maxHeight;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
