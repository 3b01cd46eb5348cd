/*
 * Stand-in for the AMap 2D map SDK (com.amap.api:map2d). The registry serves it, but it needs a vendor
 * key and fetches its tiles and its key check from the vendor's servers, which cannot be had here; this
 * map keeps its camera and markers and draws a plain placeholder.
 */
package com.amap.api.maps2d.model;

/** How the map shows the device's own position; the placeholder map does not show it. */
public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }
}
