/*
 * Stand-in for the AMap 2D map SDK (com.amap.api:map2d). The registry serves it, but it needs a vendor
 * key and fetches its tiles and its key check from the vendor's servers, which cannot be had here; this
 * map keeps its camera and markers and draws a plain placeholder.
 */
package com.amap.api.maps2d.model;

public class MarkerOptions {

    String title;
    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1f;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
