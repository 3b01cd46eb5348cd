/*
 * Builds MainActivity on its service tab after TestServer.pointApp and settles the requests made
 * during setup, so a test gets the tab with its data loaded.
 */
package com.melranex.bgy_service;

import android.content.Intent;

import com.melranex.MainActivity;
import com.melranex.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the service tests share: the app opened on the service tab. */
final class Service {

    /** The main screen on its service tab (checkType 3), its requests answered. */
    static ActivityController<MainActivity> serviceTab() {
        TestServer.pointApp();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("checkType", 3)).setup();
        TestServer.settle();
        return host;
    }
}
