/*
 * Stand-in for the AMap location SDK (com.amap.api:location), which is not usable here: see AMapLocation.
 * It reports the device position from Android's LocationManager: the newest last known fix of the GPS
 * and network providers at once, then (unless the option asks for one fix) each update they deliver,
 * each with its city as Android's Geocoder names it.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    /**
     * The option's interval is never read: updates come every 2000 ms with no minimum distance,
     * whereas AMap's client follows the interval set on AMapLocationClientOption.
     */
    private static final long INTERVAL_MS = 2000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Cities come from Android's Geocoder in Locale.CHINA; where no geocoder service exists,
        // getCity gives null.
        geocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (RuntimeException e) {
                // no such provider, or no location permission
            }
        }
        if (best != null) {
            final Location fix = best;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report(fix);
                }
            });
            if (option.isOnceLocation()) {
                return;
            }
        }
        for (String provider : PROVIDERS) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, INTERVAL_MS, 0, updates, Looper.getMainLooper());
                }
            } catch (RuntimeException e) {
                // no such provider, or no location permission
            }
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location location) {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(location, cityOf(location)));
        }
    }

    private String cityOf(Location location) {
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (IOException | RuntimeException e) {
            // no geocoder service
            return null;
        }
    }
}
