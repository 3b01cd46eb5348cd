/*
 * Stand-in for the AMap location SDK (com.amap.api:location), which is not usable here: see AMapLocation.
 */
package com.amap.api.location;

/** How AMapLocationClient locates: once, or on every update. */
public class AMapLocationClientOption {

    private boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }
}
