/*
 * Checks the "my" tab of MainActivity, both logged out and logged in. Logged out, the header and a
 * grid entry open login sheets as fragments and start no activity. Logged in after My.logIn, the
 * header shows the member and each entry starts either BgyWebViewActivity on a page under the
 * server's base or a native screen. page and opened each consume the next started intent, so every
 * tap must be read exactly once and in order.
 */
package com.melranex.bgy_my;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_my.entity.Member;
import com.melranex.bgy_webview.BgyWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyMyFragment1Test {
    /**
     * Set by myTab and destroyed after each test, so every test has to call myTab.
     */
    private ActivityController<MainActivity> controller;

    /** The main screen on its my tab, with the server's replies handled. */
    private MainActivity myTab() {
        // Must run before the activity is built, so its setup requests reach TestServer.
        TestServer.pointApp();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("checkType", 4)).setup();
        TestServer.settle();
        return controller.get();
    }

    @After
    public void stop() {
        controller.destroy();
    }

    private String header(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.bgy_member_tv)).getText().toString();
    }

    /** The page a tap opened in the web view, without the server's base. */
    private String page(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Stripping TestServer.url() leaves only the path, so the checks do not depend on where
        // the test server runs.
        return intent.getStringExtra(BgyWebViewActivity.BGYURL).replace(TestServer.url(), "");
    }

    private Class<?> opened(MainActivity activity) throws ClassNotFoundException {
        // Turns the started intent's class name into a Class, so assertEquals can compare it with
        // the screen class.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTheHeaderAndTheEntriesOfferTheLogin() {
        MainActivity activity = myTab();
        assertEquals("登录/注册", header(activity));
        activity.findViewById(R.id.bgy_member_tv).performClick();
        ((GridView) activity.findViewById(R.id.bgy_my_orther_gv)).performItemClick(null, 2, 2);
        // Idling the main looper runs the pending fragment transactions, after which both the
        // header tap and grid item 2 have added a login sheet.
        shadowOf(Looper.getMainLooper()).idle();
        int logins = 0;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            logins += f instanceof BgyLoginFragment ? 1 : 0;
        }
        assertEquals(2, logins);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedInItShowsTheMemberAndOpensItsPages() throws Exception {
        // Logging in before the tab is built makes the tab load the member during setup.
        My.logIn();
        MainActivity activity = myTab();
        assertEquals("小张", header(activity));

        ((GridView) activity.findViewById(R.id.bgy_my_orther_gv)).performItemClick(null, 2, 2);
        assertEquals("/h5/reservation/myReservations", page(activity));
        RecyclerView often = (RecyclerView) activity.findViewById(R.id.bgy_my_rv);
        // Position 3 is the fourth item of the often-used list; findViewHolderForAdapterPosition
        // only returns holders for items already laid out.
        often.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("/h5/myActivitys", page(activity));
        activity.findViewById(R.id.bgy_my_complain).performClick();
        assertEquals("/h5/member/toComplainPage", page(activity));

        activity.findViewById(R.id.bgy_my_service).performClick();
        assertEquals(MyServiceActivity.class, opened(activity));
        activity.findViewById(R.id.bgy_set_btn).performClick();
        assertEquals(BgySettingActivity.class, opened(activity));
        activity.findViewById(R.id.bgy_my_news_fl).performClick();
        assertEquals(BgyMyNewsActivity.class, opened(activity));
        activity.findViewById(R.id.bgy_look_information_ll).performClick();
        // The profile screen gets the member as a serializable extra, the same extra
        // BgyMyInformationActivityTest builds its screen from.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyMyInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("张三", ((Member) profile.getSerializableExtra("member")).name);
    }
}
