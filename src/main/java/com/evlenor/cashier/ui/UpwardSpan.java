/*
 * Replaces a text range with the same characters drawn at a fixed pixel size and with the baseline
 * raised, for use as a span inside styled text. getSize measures with the same resized paint that
 * draw uses, so the width reserved for the range matches the drawn text.
 */
package com.evlenor.cashier.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * desc   : 文字向上偏移span
 */
public class UpwardSpan extends ReplacementSpan {

    private int fontSizePx;// 文字大小
    private int upwardDp;// 向上移动多少

    /**
     * @param fontSizePx 文字大小px
     * @param upwardDp   向上移动大小
     */
    public UpwardSpan(int fontSizePx, int upwardDp) {
        this.fontSizePx = fontSizePx;
        this.upwardDp = upwardDp;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span does not change the line's ascent or descent.
        CharSequence subText = text.subSequence(start, end);
        TextPaint customTextPaint = getCustomTextPaint(paint);
        return (int) customTextPaint.measureText(subText.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        CharSequence subText = text.subSequence(start, end);
        // upwardDp is subtracted from the baseline y as given, with no dp conversion; e.g. y=40
        // and upwardDp=6 draw at baseline 34.
        TextPaint customTextPaint = getCustomTextPaint(paint);
        customTextPaint.getFontMetricsInt();
        // 基线上移 upwardDp 绘制
        canvas.drawText(subText.toString(), x, y - upwardDp, customTextPaint);

    }

    private TextPaint getCustomTextPaint(Paint paint) {
        // Works on a copy so that resizing does not change the paint shared with the rest of the
        // text.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(this.fontSizePx);
        return textPaint;
    }
}
