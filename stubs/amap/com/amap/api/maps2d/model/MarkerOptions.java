/*
 * Stand-in for the AMap 2D map SDK (com.amap.api:map2d). The registry serves it, but it needs a vendor
 * key and fetches its tiles and its key check from the vendor's servers, which cannot be had here; this
 * map keeps its camera and markers and draws a plain placeholder.
 */
package com.amap.api.maps2d.model;

public class MarkerOptions {

    LatLng position;

    /** The placeholder map draws every marker as the same dot: title, anchor, icon and dragging change nothing. */
    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
