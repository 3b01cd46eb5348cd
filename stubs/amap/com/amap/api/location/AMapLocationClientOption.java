/*
 * Stand-in for the AMap location SDK (com.amap.api:location), which is not usable here: see AMapLocation.
 */
package com.amap.api.location;

/** How AMapLocationClient locates: once, or every interval milliseconds (default 2000). */
public class AMapLocationClientOption {

    private boolean onceLocation;
    private long interval = 2000;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    long getInterval() {
        return interval;
    }
}
