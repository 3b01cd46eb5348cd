/*
 * Sends requests through HttpUtils.request against TestServer and records what reaches an
 * HttpResponseExecuter. Three cases are covered: a stale token that is renewed from the saved
 * credentials before the request is resent, an HTTP error status, and HttpBaseParser reading a
 * reply whose data sits under "list". The Recorder keeps the last parser, the failure code and
 * text, and counts onFinsh calls. That count lets a test tell how many round trips reached the
 * executer.
 */
package com.melranex.bgy_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.melranex.BgyApplication;
import com.melranex.TestServer;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_my.entity.GuestInfoDetail;
import com.melranex.bgy_my.entity.GusetInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The request path of every presenter: HttpUtils → HttpManager → HttpRequest → AysnJsonHttpHandler. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh Recorder whose
     * finished count is zero.
     */
    private final Recorder executer = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        TestServer.pointApp();
        // A plain Activity is enough as the request's context; none of these requests need
        // MainActivity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Sends the request and lets it, and any request it leads to, be answered and handled. */
    private void request(RequestInformation information, Class<?> bean) {
        HttpUtils.request(activity, information, bean);
        TestServer.settle();
    }

    @Test
    public void staleToken_logsInWithSavedCredentialsAndResends() throws Exception {
        // The cached user and the application token both hold the stale value. loginInformation
        // holds credentials in the shape the login sheet saves, which is what the re-login reads.
        CacheManager.setStringValue(CacheManager.USER_INFO, "{\"access_token\":\"stale\",\"member\":{\"mobile\":\"13800138000\"}}");
        BgyApplication.getInstance().setAccess_token("stale");
        CacheManager.setStringValue("loginInformation", "{\"mobile\":\"13800138000\",\"password\":\""
                + Utils.getMD5(Base64.encode("abc123".getBytes())) + "\"}");

        // The request id 7 is arbitrary, because the Recorder ignores ids.
        request(new RequestInformation(7, executer, new HttpBaseParser(), null, HttpUtils.GETMEMBERDETAIL, true), GuestInfoDetail.class);

        // Code 0 with the detail parsed shows that the resent request succeeded, and the member's
        // token has been replaced by the renewed one.
        assertEquals(0, executer.parser.code);
        assertEquals("张三", ((GuestInfoDetail) executer.parser.data).detail.name);
        assertNotEquals("stale", GusetInfo.getInstance().access_token);
        assertEquals(2, executer.finished); // once for each of the two round trips
    }

    @Test
    public void httpErrorStatus_failsWithItsCodeAndText() throws Exception {
        // A path the server does not know comes back as 404. Its status code and reason phrase
        // reach onFailed, and onFinsh still runs exactly once.
        request(new RequestInformation(7, executer, new HttpBaseParser(), null, "/no/such/api"), GusetInfo.class);

        assertEquals(404, executer.failedCode);
        assertEquals("Not Found", executer.failedMessage);
        assertEquals(1, executer.finished);
    }

    @Test
    public void replyWithListOnly_parsesTheList() {
        HttpBaseParser<GusetInfo> parser = new HttpBaseParser<>();
        // The code arrives as the string "0" and is read as the int 0; the object under list
        // becomes data because the reply has no other data field.
        parser.parser("{\"code\":\"0\",\"message\":\"ok\",\"list\":{\"loginId\":\"m9\"}}", GusetInfo.class);

        assertEquals(0, parser.code);
        assertEquals("m9", parser.data.loginId);
    }

    /**
     * Keeps only the latest values: a later onSuccess or onFailed overwrites an earlier one, while
     * finished counts every onFinsh.
     */
    private static class Recorder implements HttpResponseExecuter {
        HttpBaseParser parser;
        int failedCode;
        String failedMessage;
        int finished;

        @Override
        public void onStart(int requestId) {
        }

        @Override
        public void onFinsh(int requestId) {
            finished++;
        }

        @Override
        public void onSuccess(int requestId, HttpBaseParser baseParser) {
            parser = baseParser;
        }

        @Override
        public void onFailed(int requestId, Throwable throwable, int errorCode, String errorMessage) {
            failedCode = errorCode;
            failedMessage = errorMessage;
        }

        @Override
        public void onAuthFailed(int requestId, HttpBaseParser baseParser) {
        }
    }
}
