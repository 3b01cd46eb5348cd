package com.melranex.bgy_service;

import android.app.Activity;
import android.content.Intent;

import com.melranex.MainActivity;
import com.melranex.TestServer;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_http.AutoLoginRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the service tests share: a member logged in, and the app opened on the service tab. */
final class Service {

    /** Logs the seed member in with the credentials the app keeps (its auto login); password abc123. */
    static void logIn(String mobile) throws JSONException {
        TestServer.pointApp();
        CacheManager.setStringValue("loginInformation", new JSONObject().put("mobile", mobile)
                .put("password", Utils.getMD5(Base64.encode("abc123".getBytes()))).toString());
        final boolean[] done = new boolean[1];
        // replies reach only a running activity (bgy_http.Utils.isContextFinish)
        new AutoLoginRequest(Robolectric.buildActivity(Activity.class).setup().get(), new OnLoginListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed() {
                throw new AssertionError("login " + mobile);
            }
        });
        TestServer.settle();
        if (!done[0]) {
            throw new AssertionError("no login " + mobile);
        }
    }

    /** The main screen on its service tab (checkType 3), its requests answered. */
    static ActivityController<MainActivity> serviceTab() {
        TestServer.pointApp();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("checkType", 3)).setup();
        TestServer.settle();
        return host;
    }
}
