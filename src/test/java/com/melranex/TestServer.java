package com.melranex;

import android.os.Looper;

import com.melranex.bgy_comm.CacheManager;
import com.melranex.server.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts one replacement backend (stubs/server) for the test JVM, on first use, and points the app
 * at it through CacheManager's "url" setting (the app adds "/api" itself).
 */
public final class TestServer {

    /** The base url of the JVM's server; Robolectric sandboxes share it through a system property. */
    public static synchronized String url() {
        String url = System.getProperty("melranex.server");
        if (url == null) {
            try {
                url = new ApiServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("melranex.server", url);
        }
        return url;
    }

    /** Points the app under test at the server. */
    public static void pointApp() {
        new CacheManager(RuntimeEnvironment.getApplication());
        CacheManager.setStringValue("url", url());
    }

    /** Runs the main looper until the condition holds: the app's replies come back from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("no answer in 10 s");
        }
    }

    /** The codes the server issued ("sms:<mobile>", "captcha:<type>:<rmd>" -> "<code> <issued at, ms>"). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> codes() {
        url();
        return (Map<String, String>) System.getProperties().get("melranex.server.codes");
    }

    /** The code issued last under a key that starts with prefix, once one was issued at or after since (ms): what the user reads off the SMS or the image. */
    public static String issuedCode(String prefix, long since) throws InterruptedException {
        waitFor(() -> latest(prefix) != null && issuedAt(latest(prefix)) >= since);
        return latest(prefix).split(" ")[0];
    }

    private static String latest(String prefix) {
        String latest = null;
        for (Map.Entry<String, String> e : codes().entrySet()) {
            if (e.getKey().startsWith(prefix) && (latest == null || issuedAt(e.getValue()) > issuedAt(latest))) {
                latest = e.getValue();
            }
        }
        return latest;
    }

    private static long issuedAt(String value) {
        return Long.parseLong(value.split(" ")[1]);
    }
}
