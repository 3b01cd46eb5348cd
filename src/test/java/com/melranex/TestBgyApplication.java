/*
 * Resets library statics between Robolectric tests through the afterTest hook; beforeTest and
 * prepareTest do nothing. TestServer.drain runs first, so no background request can write into
 * state after it has been reset.
 */
package com.melranex;

import android.support.v4.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The app as Robolectric runs it in tests (it picks Test + the manifest's application class): after
 * each test it waits for the requests still in flight and drops the state the libraries keep in statics,
 * so that no reply or event reaches the screens of the test before.
 */
public class TestBgyApplication extends BgyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TestServer.drain();
        // the screens a test left open stay subscribed: the next test starts with a new bus
        reset(EventBus.class, "defaultInstance", null);
        // the file provider keeps the folders of the test that first used it, and each test has its own
        reset(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Sets a static field by reflection whatever its visibility. A renamed or missing field fails
     * the run with IllegalStateException instead of leaving the old state in place.
     */
    private static void reset(Class<?> type, String staticField, Object value) {
        try {
            Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
