/*
 * Draws a closed green outline through four points over whatever lies beneath the view. setPoints
 * rebuilds the one shared Path and asks for a redraw from any thread. onDraw strokes that path
 * only while it holds a shape, so an empty or reset path draws nothing.
 */
package com.webank.mbank.ocr.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class RectView extends View {
    private Paint paint;
    private Path path;

    public RectView(Context context) {
        super(context);
        init();
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The Paint is set up once here, but onDraw sets its style and color again before each draw.
     */
    private void init() {
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        path = new Path();
    }

    /**
     * invalidate() may only run on the UI thread, so calls from other threads use
     * postInvalidate(), which queues the redraw on the main looper.
     */
    private void invalidateSafely() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!path.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GREEN);
            // The stroke width is in pixels, not dp.
            paint.setStrokeWidth(6);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Null clears the path. An array of any length other than four leaves the current path as it
     * is. Every call still asks for a redraw.
     */
    public void setPoints(Point[] points) {
        if (points == null) {
            path.reset();
        } else if (points.length == 4) {
            path.reset();
            path.moveTo(points[0].x, points[0].y);
            path.lineTo(points[1].x, points[1].y);
            path.lineTo(points[2].x, points[2].y);
            path.lineTo(points[3].x, points[3].y);
            // close() adds the closing edge from points[3] back to points[0].
            path.close();
        }
        invalidateSafely();
    }
}
