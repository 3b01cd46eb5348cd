/*
 * Draws a dashed line, horizontal or vertical, whose dash length, gap, stroke thickness, color and
 * direction come from styled attributes. onMeasure sizes the view to one stroke across the line
 * and to the padded space along it. onDraw then steps across that length, drawing one dash per
 * period.
 */
package com.dorritix.android.rcp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorritix.android.rcp.R;

public class BDDDashView extends View {

    private float dashWidth;//虚线间隔
    private float lineHeight;//线高度
    private float lineWidth;//线宽度
    private int lineColor;//线条颜色

    private int orientation;

    private int contentWidth;
    private int contentHeight;

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BDDDashView(Context context) {
        this(context, null);
    }

    public BDDDashView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BDDDashView);
        // Fallback sizes are raw pixels: 100 for the gap, 10 for the stroke thickness and 100 for
        // the dash length.
        dashWidth = typedArray.getDimension(R.styleable.BDDDashView_bdd_dashWidth, 100f);
        lineHeight = typedArray.getDimension(R.styleable.BDDDashView_bdd_lineHeight, 10f);
        lineWidth = typedArray.getDimension(R.styleable.BDDDashView_bdd_lineWidth, 100);
        lineColor = typedArray.getColor(R.styleable.BDDDashView_bdd_lineColor, 0xff9e9e9e);
        orientation = typedArray.getInteger(R.styleable.BDDDashView_bdd_dashOrientation, 0);

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineHeight);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The space along the line excludes padding; the size across the line is set to the stroke
        // thickness.
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        contentHeight = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        // Orientation 0 is measured as a horizontal strip lineHeight pixels tall; any other value
        // is measured as a vertical strip.
        if (orientation == 0) {
            setMeasuredDimension(contentWidth, (int) lineHeight);
        } else {
            setMeasuredDimension((int) lineHeight, contentHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Orientation 1 draws vertically; every other value draws horizontally.
        if (orientation != 1) drawHorizontalDashes(canvas);
        else drawVerticalDashes(canvas);
    }

    /**
     * 画虚线
     */
    public void drawHorizontalDashes(Canvas canvas) {
        canvas.save();

        // One dash spans lineWidth along x, and the canvas shifts by lineWidth + dashWidth for
        // each dash.
        float[] points = new float[]{0f, 0f, lineWidth, 0};
        // Shifts down by half the stroke so the stroke, centered on the line, stays inside the
        // lineHeight-tall view.
        canvas.translate(0f, lineHeight / 2);
        // Example: with lineWidth 100, dashWidth 100 and contentWidth 500, x takes 0, 200 and 400,
        // giving dashes over 0–100, 200–300 and 400–500.
        for (float x = 0f; x <= contentWidth; x += lineWidth + dashWidth) {
            canvas.drawLines(points, linePaint);
            canvas.translate(lineWidth + dashWidth, 0f);
        }

        canvas.restore();
    }

    public void drawVerticalDashes(Canvas canvas) {
        canvas.save();

        // Same stepping as the horizontal case, along y over contentHeight, with the shift of half
        // a stroke applied to x.
        float[] points = new float[]{0f, 0f, 0f, lineWidth};
        canvas.translate(lineHeight / 2, 0f);
        for (float y = 0f; y <= contentHeight; y += lineWidth + dashWidth) {
            canvas.drawLines(points, linePaint);
            canvas.translate(0, lineWidth + dashWidth);
        }

        canvas.restore();
    }
}
