/*
 * Stand-in for the AMap location SDK (com.amap.api:location). The registry serves it, but only with
 * Android-native libraries, its own remote service, a vendor key and the vendor's network location,
 * none of which runs here; this stand-in reports the device position from Android's LocationManager.
 */
package com.amap.api.location;

import android.location.Location;

/** A position fix, as the device's LocationManager gave it, with its city. */
public class AMapLocation extends Location {

    private final String city;

    public AMapLocation(Location location, String city) {
        super(location);
        this.city = city;
    }

    /** The city of the fix, as Android's Geocoder names it; null when it names none. */
    public String getCity() {
        return city;
    }

    /** 0 for a good fix. Android reports no failed fixes, so every fix given here is good. */
    public int getErrorCode() {
        // Fixed at 0, whereas AMap's AMapLocation gives nonzero codes for failed fixes.
        return 0;
    }
}
