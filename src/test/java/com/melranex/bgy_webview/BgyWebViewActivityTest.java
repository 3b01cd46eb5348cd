/*
 * Robolectric tests of BgyWebViewActivity. Each test builds the screen from an intent and inspects
 * its WebView through Robolectric's ShadowWebView. Plain URLs are loaded with the app's headers,
 * and TYPE 1 loads the extra as HTML. Links given to the web view client are routed to native
 * screens or the dialler, or swallowed. route calls the client's shouldOverrideUrlLoading
 * directly, so no page is fetched and the started intents are read in the order the routes ran.
 */
package com.melranex.bgy_webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.float_detail.BgyFloatDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyFloatRoomDetailActivity;
import com.melranex.bgy_my.electronic.BgyElectornicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BgyWebViewActivityTest {
    private BgyWebViewActivity activity;

    @Before
    public void setUp() {
        TestServer.pointApp();
    }

    private ShadowWebView open(Intent intent) {
        // The activity is kept in a field so tests can read its views and started intents after
        // open returns.
        activity = Robolectric.buildActivity(BgyWebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void loadsTheServerPageWithTheAppHeaders() {
        String url = TestServer.url() + "/h5/service?id=1";
        ShadowWebView web = open(new Intent().putExtra(BgyWebViewActivity.BGYURL, url));
        assertEquals(url, web.getLastLoadedUrl());
        // Among the headers passed with the load, source must be android.
        assertEquals("android", web.getLastAdditionalHttpHeaders().get("source"));
    }

    /** TYPE 1 carries the page itself; the title comes from TITLE. */
    @Test
    public void showsHtmlContent() {
        ShadowWebView web = open(new Intent().putExtra(BgyWebViewActivity.BGYURL, "<p>租客故事</p>")
                .putExtra(BgyWebViewActivity.TYPE, 1).putExtra(BgyWebViewActivity.TITLE, "文章详情"));
        // With TYPE 1, the BGYURL extra is passed as page data, not loaded as a URL.
        assertEquals("<p>租客故事</p>", web.getLastLoadDataWithBaseURL().data);
        assertEquals("文章详情", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
    }

    /** Links the app knows open its own screens or the dialler instead of loading. */
    @Test
    public void appLinksOpenNativeScreens() {
        open(new Intent().putExtra(BgyWebViewActivity.BGYURL, TestServer.url() + "/h5/article?id=1"));
        WebView webView = activity.findViewById(R.id.webview);
        // true means the client handled the link itself and the web view does not load it; the
        // hotel id stays a string extra.
        assertTrue(route(webView, TestServer.url() + "/h5/hotelDetail?hotelId=1001&from=article"));
        Intent hotel = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyFloatDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("1001", hotel.getStringExtra("hotelId"));
        assertTrue(route(webView, TestServer.url() + "/h5/long/roomTypeDetail?roomTypeId=101"));
        Intent roomType = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyFloatRoomDetailActivity.class.getName(), roomType.getComponent().getClassName());
        // The room type id is parsed into an int extra: roomTypeId=101 gives 101.
        assertEquals(101, roomType.getIntExtra("roomTypeId", 0));
        // The "tel//:" form is rewritten to a tel: URI for the dialler, here tel:400-123-4567.
        assertTrue(route(webView, "tel//:400-123-4567"));
        assertEquals("tel:400-123-4567", shadowOf(activity).getNextStartedActivity().getDataString());
        // Exactly three screens were started, one per routed link.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Room type, room and house links whose id is not a number open nothing. */
    @Test
    public void detailLinksWithANonNumericIdOpenNothing() {
        open(new Intent().putExtra(BgyWebViewActivity.BGYURL, TestServer.url() + "/h5/article?id=1"));
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(route(webView, TestServer.url() + "/h5/long/roomTypeDetail?roomTypeId=abc"));
        assertTrue(route(webView, TestServer.url() + "/h5/long/roomDetail?roomId=abc"));
        assertTrue(route(webView, TestServer.url() + "/h5/long/wholeRentalList?roomId=abc"));
        // Each link is still handled, so the web view does not load it, but no screen starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A page's contract link (我的合同) opens the contract wizard for the reservation it names. */
    @Test
    public void aSignContactLinkOpensTheContractWizard() {
        open(new Intent().putExtra(BgyWebViewActivity.BGYURL, TestServer.url() + "/h5/contract/myContracts"));
        assertTrue(route((WebView) activity.findViewById(R.id.webview), TestServer.url() + "/h5/contract/signContact?reservationId=50001"));
        Intent wizard = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyElectornicActivity.class.getName(), wizard.getComponent().getClassName());
        // The reservationId query value is passed on under the extra name reservationNo.
        assertEquals("50001", wizard.getStringExtra("reservationNo"));
    }

    private static boolean route(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }
}
