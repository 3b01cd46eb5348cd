/*
 * Stand-in for the AMap 2D map SDK (com.amap.api:map2d). The registry serves it, but it needs a vendor
 * key and fetches its tiles and its key check from the vendor's servers, which cannot be had here; this
 * map keeps its camera and markers and draws a plain placeholder.
 */
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {

    /**
     * Ignores resourceId; the SDK decodes that image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
