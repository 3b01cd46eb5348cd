/*
 * Collects finger strokes in a Path and, when the finger lifts, draws each stroke into an
 * offscreen bitmap the size of the view, so onDraw shows the committed strokes plus the one in
 * progress. The first movement after a clear or resize posts IsTouchData(true), and clear posts
 * false, so listeners can tell whether anything has been drawn. save writes the bitmap as PNG,
 * optionally cropped to the strokes, and keeps its Base64 in bitmap64Str.
 */
package com.melranex.bgy_my.electronic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.melranex.bgy_my.entity.IsTouchData;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指画线，清除，保存为PNG（同时得到它的Base64）
 */
public class LinePathView extends View {

    /** 保存后的签名图片，PNG的Base64 */
    public String bitmap64Str;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    /**
     * Fill color of the offscreen bitmap and the color clearBlank treats as empty; it is only
     * applied in onSizeChanged and clear, so set it before the view is sized.
     */
    private int backColor = Color.TRANSPARENT;
    /**
     * True once a stroke has moved since the last clear or resize.
     */
    private boolean isTouched;

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public boolean getTouched() {
        return isTouched;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size replaces the bitmap, so strokes drawn before a resize are lost and the
        // touched flag resets.
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(backColor);
        isTouched = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The stroke still being drawn, not yet copied into the bitmap.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer events match none of the cases and only
        // cause a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                // The event is posted on the first move only, not on every move.
                if (!isTouched) {
                    isTouched = true;
                    EventBus.getDefault().post(new IsTouchData(true));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (cacheCanvas != null) {
                    // Commits the finished stroke to the bitmap before the path is reset; without
                    // this the stroke would vanish on release.
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
        }
        invalidate();
        return true;
    }

    /** 清除签名 */
    public void clear() {
        path.reset();
        if (cacheCanvas != null) {
            // Checking cacheCanvas is enough because it and cacheBitmap are created together in
            // onSizeChanged.
            cacheBitmap.eraseColor(backColor);
        }
        isTouched = false;
        // Posted even when nothing was drawn.
        EventBus.getDefault().post(new IsTouchData(false));
        invalidate();
    }

    /**
     * 保存签名到path（PNG），clearBlank时裁掉四周的空白，只留blank像素的边
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        // Uses the live bitmap; without cropping, that same object is compressed.
        Bitmap bitmap = cacheBitmap;
        if (clearBlank) {
            bitmap = clearBlank(bitmap, blank);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        // NO_WRAP keeps the Base64 on a single line.
        bitmap64Str = Base64.encodeToString(bytes, Base64.NO_WRAP);
        // Failing to open or write the file throws IOException, but bitmap64Str has already been
        // set by then.
        FileOutputStream fos = new FileOutputStream(path);
        try {
            fos.write(bytes);
        } finally {
            fos.close();
        }
    }

    /** 笔画所在的范围（四周各留blank像素） */
    private Bitmap clearBlank(Bitmap bitmap, int blank) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Starts with an empty box (left and top at their maxima, right and bottom at -1), so any
        // non-background pixel shrinks or grows it.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Compares exact ARGB values, so anti-aliased edges count as ink.
                if (bitmap.getPixel(x, y) != backColor) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // No pixel differs from the background, so the full bitmap is returned.
        if (right < 0) {
            return bitmap;
        }
        // Pads by blank and clamps to the bitmap: ink from x 100 to 300 with blank 10 and width
        // 400 gives columns 90 to 310, a width of 221.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(w - 1, right + blank);
        bottom = Math.min(h - 1, bottom + blank);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
