/*
 * Holds the test JVM's link to the local server and the waits that tests place around the app's
 * background work. url starts the server once and shares its address, data and issued codes
 * through system properties, so every Robolectric sandbox sees the same instance. pointApp and
 * login push that address and a session into the app. settle, until and drain all poll requesting,
 * which inspects every live thread's stack, with short sleeps between runs of the main looper; all
 * give up after ten seconds. issuedCode combines codes and settle to read an SMS or captcha code
 * the server issued.
 */
package com.melranex;

import android.os.Looper;

import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_http.HttpRequest;
import com.melranex.server.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts one replacement backend (stubs/server) for the test JVM, on first use, and points the app
 * at it through CacheManager's "url" setting (the app adds "/api" itself).
 */
public final class TestServer {

    /** The base url of the JVM's server; Robolectric sandboxes share it through a system property. */
    public static synchronized String url() {
        // System properties are shared across the JVM, while each sandbox loads its own copy of
        // this class's statics. synchronized keeps two callers from starting two servers.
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

    /** The server's data (seed.json as changed in this run), for a test to change: tables are Lists of Maps. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> data() {
        // Called for its side effect: once it returns, the server and so the data property exist.
        url();
        return (Map<String, Object>) System.getProperties().get("melranex.server.data");
    }

    /** Points the app under test at the server. */
    public static void pointApp() {
        // The new instance is discarded; only its construction with this test's application
        // matters to the static setters below.
        new CacheManager(RuntimeEnvironment.getApplication());
        CacheManager.setStringValue("url", url());
        // the instalment SDK: its server and the app registered there (stubs/server/seed.json "bdd")
        System.setProperty("bdd.url", url() + "/server/v1");
        System.setProperty("bdd.app_id", "bdd-local-app");
        System.setProperty("bdd.app_secret", "bdd-local-secret");
        // the cashier SDK's own server (stubs/server CashierApi)
        System.setProperty("cashier.host", url() + "/");
    }

    /** Logs the seed member 13800138000 in (password abc123). */
    public static void login() {
        login("13800138000", "abc123");
    }

    /**
     * Logs a member in, as the login sheet does on success: the server's reply cached as the member
     * (USER_INFO) and its token in use.
     */
    public static void login(String mobile, String password) {
        pointApp();
        try {
            // The password is sent as Utils.getMD5 of its Base64 encoding.
            String body = new JSONObject().put("mobile", mobile)
                    .put("password", Utils.getMD5(Base64.encode(password.getBytes()))).toString();
            // A synchronous call on the test thread, outside the app's HttpRequest, so the reply
            // is read without any settle.
            String reply = new OkHttpClient().newCall(new Request.Builder().url(url() + "/api/auth/login")
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
            // A reply without a data object throws JSONException, which becomes
            // IllegalStateException and fails the test.
            JSONObject member = new JSONObject(reply).getJSONObject("data");
            CacheManager.setStringValue(CacheManager.USER_INFO, member.toString());
            BgyApplication.getInstance().setAccess_token(member.getString("access_token"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the app's requests have all been answered and handled: none in
     * flight for a tenth of a second (at most ten seconds).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        // quiet counts consecutive polls with no request in flight; five polls of at least 20 ms
        // make the tenth of a second, and any request seen resets it to 0.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            quiet = requesting() ? 0 : quiet + 1;
            pause();
        }
        // A last idle handles whatever the final reply posted after the last check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the value is there (not null, not false), for replies that come on
     * the SDKs' own threads; at most ten seconds.
     */
    public static <T> T until(Callable<T> value) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                T t = value.call();
                // A Boolean condition waits until it is true; any other non-null value is returned
                // as is, as started() does with an Intent.
                if (t != null && !Boolean.FALSE.equals(t)) {
                    return t;
                }
                pause();
            }
        } catch (Exception e) {
            // Exceptions from the value, including ones from a lambda's own assertions, become
            // AssertionError.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /** Waits (at most ten seconds) until no request is in flight, without handling the replies. */
    static void drain() {
        long end = System.currentTimeMillis() + 10000;
        // Unlike settle, the main looper is not run, so replies posted to it stay unhandled.
        while (requesting() && System.currentTimeMillis() < end) {
            pause();
        }
    }

    /**
     * Whether a thread runs one of the app's requests (bgy_http's HttpRequest, an OkHttp call of the SDKs,
     * or a picture Glide loads), or one of the instalment SDK's own threads (its animations and countdowns).
     */
    private static boolean requesting() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // OkHttp names a call's thread starting with "OkHttp http" while the call runs, which
            // catches SDK calls that never pass through HttpRequest.
            if (t.getKey().getName().startsWith("OkHttp http")) {
                return true;
            }
            for (StackTraceElement frame : t.getValue()) {
                // Any frame of HttpRequest, of Glide's EngineRunnable, or of a class in the
                // unnamed package, such as OrderInfoCallback, counts as work in flight.
                if (frame.getClassName().equals(HttpRequest.class.getName())
                        || frame.getClassName().equals("com.bumptech.glide.load.engine.EngineRunnable")
                        || frame.getClassName().startsWith("unnamed.")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The codes the server issued ("sms:<mobile>", "captcha:<type>:<rmd>" -> "<code> <issued at, ms>"). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> codes() {
        url();
        return (Map<String, String>) System.getProperties().get("melranex.server.codes");
    }

    /**
     * The code issued last under a key that starts with prefix, once one was issued at or after since (ms): what
     * the user reads off the SMS or the captcha image (which the app fetches outside its HTTP client).
     */
    public static String issuedCode(String prefix, long since) {
        long end = System.currentTimeMillis() + 10000;
        String latest;
        // Loops while nothing matches or the newest match is older than since. Each round runs
        // settle, so the app's request that makes the server issue a code can finish.
        while (((latest = latest(prefix)) == null || issuedAt(latest) < since) && System.currentTimeMillis() < end) {
            settle();
        }
        if (latest == null || issuedAt(latest) < since) {
            throw new AssertionError("nothing issued under " + prefix);
        }
        // Values look like "<code> <ms>", so "4821 1200" gives the code "4821" and an issue time
        // of 1200.
        return latest.split(" ")[0];
    }

    private static String latest(String prefix) {
        String latest = null;
        for (Map.Entry<String, String> e : codes().entrySet()) {
            // Keeps the matching value with the highest issue time, so the prefix "sms:" covers
            // every mobile and the newest code wins.
            if (e.getKey().startsWith(prefix) && (latest == null || issuedAt(e.getValue()) > issuedAt(latest))) {
                latest = e.getValue();
            }
        }
        return latest;
    }

    private static long issuedAt(String value) {
        // Throws if the value has no second token or that token is not a number.
        return Long.parseLong(value.split(" ")[1]);
    }
}
