/*
 * Builds a radio button that reads up to four side drawables and a size from its own styleable,
 * and gives each drawable the same square bounds before showing it. The size defaults to 30
 * pixels. The one-argument constructor reads no attributes and keeps the plain RadioButton
 * drawables.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.melranex.R;

/**
 * RadioButton whose compound drawables are scaled to a configurable size.
 */
public class ImgSizeRadioButton extends RadioButton {

    /**
     * Side length in pixels for every compound drawable; styleable index 4 can override it.
     */
    private int drawableSize = 30;

    public ImgSizeRadioButton(Context context) {
        super(context);
    }

    public ImgSizeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMyCompoundDrawables(context, attrs);
    }

    public ImgSizeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMyCompoundDrawables(context, attrs);
    }


    private void setMyCompoundDrawables(Context context, AttributeSet attrs) {
        // Index order in R.styleable.ImgSizeRadioButton: 0 right, 1 left, 2 bottom, 3 top, 4 size.
        // Only attributes present in the XML appear in the loop.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgSizeRadioButton);
        int indexCount = typedArray.getIndexCount();
        Drawable drawableLeft = null;
        Drawable drawableTop = null;
        Drawable drawableRight = null;
        Drawable drawableBottom = null;
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    drawableRight = typedArray.getDrawable(index);
                    break;
                case 1:
                    drawableLeft = typedArray.getDrawable(index);
                    break;
                case 2:
                    drawableBottom = typedArray.getDrawable(index);
                    break;
                case 3:
                    drawableTop = typedArray.getDrawable(index);
                    break;
                case 4:
                    drawableSize = typedArray.getDimensionPixelSize(4, drawableSize);
                    break;
            }
        }

        // Recycled before the bounds are set; the Drawable objects already read stay usable.
        typedArray.recycle();

        // Each drawable gets bounds of drawableSize by drawableSize from 0,0. With size 30, each
        // is drawn 30 by 30 pixels whatever its intrinsic size, since setCompoundDrawables uses
        // these bounds as given.
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableSize, drawableSize);
        }

        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableSize, drawableSize);
        }

        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableSize, drawableSize);
        }

        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, drawableSize, drawableSize);
        }

        // Any side left null shows no drawable.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

}
