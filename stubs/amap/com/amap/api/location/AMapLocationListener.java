/*
 * Stand-in for the AMap location SDK (com.amap.api:location), which is not usable here: see AMapLocation.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
