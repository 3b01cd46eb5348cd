/*
 * Asks the user at runtime for whichever of a fixed set of six permissions the activity does not
 * yet hold, in one system request.
 */
package com.evlenor.cashier.interact;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionReq {
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * These are checked on each call, and the denied ones are requested in this same order.
     */
    private static final String[] selfPermission = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
    };


    public static void checkSelfPermission(Activity ctx) {
        List<String> requestPermissions = new ArrayList<>();

        for (String permission : selfPermission) {
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }

        // When every permission is already granted, no request is made, so repeated calls cost
        // only the checks.
        if (requestPermissions == null || requestPermissions.isEmpty()) {
            return;
        }

        String[] requestArray = requestPermissions.toArray(new String[0]);
        // The result comes back to the activity's onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(ctx, requestArray, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
    }
}
