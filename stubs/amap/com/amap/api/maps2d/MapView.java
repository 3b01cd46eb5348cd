/*
 * Stand-in for the AMap 2D map SDK (com.amap.api:map2d). The registry serves it, but it needs a vendor
 * key and fetches its tiles and its key check from the vendor's servers, which cannot be had here; this
 * map keeps its camera and markers and draws a plain placeholder.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.Marker;

/** Draws a solid background and each marker as a dot where the camera puts it; a tap reports a map click. */
public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE6EDDD);
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = map.toScreen(marker.getPosition(), getWidth(), getHeight());
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(p.x, p.y, radius * 1.4f, paint);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that ends counts as a map click here, even the end of a drag, while the SDK's
        // map pans on a drag and reports a click only for a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.click(map.fromScreen(event.getX(), event.getY(), getWidth(), getHeight()));
        }
        super.onTouchEvent(event);
        return true;
    }
}
