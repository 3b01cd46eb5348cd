/*
 * Robolectric tests of the service tab of MainActivity, opened through Service.serviceTab. The
 * first test checks the banner, then sees that a card tap opens the login sheet instead of a
 * screen while nobody is logged in. It logs the seed member in behind the sheet, posts the login
 * event and checks which screens and extras each card opens. The second test logs in a member with
 * no reservation before the tab opens, and sees the cards open the no-reservation page.
 */
package com.melranex.bgy_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.MyServiceActivity;
import com.melranex.bgy_service.activity.BgyRepairActivity;
import com.melranex.bgy_service.activity.NullBguRepairActivity;
import com.melranex.bgy_service.entity.BgyServiceEntityResponse;
import com.melranex.bgy_service.entity.LoginEventData;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The service tab: its banner, and the cards that need a login and then a reservation. */
@RunWith(RobolectricTestRunner.class)
public class BgyServicetwoFragmentTest {
    private ActivityController<MainActivity> host;

    @After
    public void tearDown() {
        // Every test must set host, or tearDown fails on null.
        host.destroy();
    }

    private Intent tap(int card) {
        host.get().findViewById(card).performClick();
        // Returns null when the click started no activity.
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @Test
    public void cardsAskForALoginThenOpenTheFormForTheMembersReservations() throws Exception {
        host = Service.serviceTab();
        // The Banner's first child is taken as its ViewPager, which should hold two pages.
        ViewPager pager = (ViewPager) ((Banner) host.get().findViewById(R.id.service_banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertTrue(shadowOf(host.get()).getNextStartedActivity().getStringExtra(BgyWebViewActivity.BGYURL).endsWith("/h5/service?id=3"));

        // While logged out, the card starts nothing and shows the login sheet, which is committed
        // once the main looper is idled.
        assertEquals(null, tap(R.id.service_card_maintenance));
        shadowOf(Looper.getMainLooper()).idle();
        BgyLoginFragment login = null;
        // The loop keeps the last BgyLoginFragment; if the sheet was never added, login stays null
        // and dismiss throws.
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            login = f instanceof BgyLoginFragment ? (BgyLoginFragment) f : login;
        }
        login.dismiss();
        TestServer.login("13800138000", "abc123");
        // what the login sheet's listener on the tab posts once the member is in
        EventBus.getDefault().postSticky(new LoginEventData());
        // Settling lets the tab's answers come back before the cards are tapped again.
        TestServer.settle();

        Intent repair = tap(R.id.service_card_maintenance);
        assertEquals(BgyRepairActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals(1, repair.getIntExtra("serviceType", 0));
        BgyServiceEntityResponse reservations = (BgyServiceEntityResponse) repair.getSerializableExtra("bgyServiceEntityResponse");
        assertEquals("广州市天河区体育西路100号", reservations.reservations.get(0).getHotelAddress());
        // The service_card_gamble card carries service type 2, where the maintenance card carries
        // 1.
        assertEquals(2, tap(R.id.service_card_gamble).getIntExtra("serviceType", 0));
        assertEquals(MyServiceActivity.class.getName(), tap(R.id.service_tel).getComponent().getClassName());
    }

    @Test
    public void withoutAReservationTheCardsOpenTheNoReservationPage() throws Exception {
        // This member is logged in before the tab opens, so the tab loads with a session and finds
        // no reservation.
        TestServer.login("13600136000", "abc123");
        host = Service.serviceTab();
        Intent repair = tap(R.id.service_card_maintenance);
        assertEquals(NullBguRepairActivity.class.getName(), repair.getComponent().getClassName());
        // The page gets type 100 from the maintenance card and 101 from the other card.
        assertEquals(100, repair.getIntExtra("type", 0));
        TextView hint = (TextView) Robolectric.buildActivity(NullBguRepairActivity.class, repair).setup().get().findViewById(R.id.tv_content);
        assertTrue(hint.getText().toString().endsWith("后才可以报修哦"));
        assertEquals(101, tap(R.id.service_card_gamble).getIntExtra("type", 0));
    }
}
