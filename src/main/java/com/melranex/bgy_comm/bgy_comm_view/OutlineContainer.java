/*
 * Frames a child in a FrameLayout and strokes a border in the given colour over it, drawn after
 * the children so it lies on top.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * JazzyViewPager的页面外框：开启描边时包住每一页并画出边线
 */
public class OutlineContainer extends FrameLayout {

    private final Paint paint = new Paint();

    public OutlineContainer(Context context, int outlineColor) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(outlineColor);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke, which is centred on the path: at density 3 the 6px line stays
        // inside the bounds.
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
