/*
 * Tests the activity list screen with its two tabs, hot and past. start() runs
 * TestServer.pointApp, builds the activity, calls settle and then moves the main looper clock on
 * by 100 ms, so delayed work is done before tabs or lists are read. list() takes the RecyclerView
 * from the n-th ViewPager child, and rows() counts the adapter's data. When a city is wanted it is
 * set on BgyApplication before start(), so the first load already sees it.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyActiveListActivityTest {

    private static BgyActiveListActivity start() {
        TestServer.pointApp();
        BgyActiveListActivity activity = Robolectric.buildActivity(BgyActiveListActivity.class).setup().get();
        TestServer.settle();
        // Moving the clock on by 100 ms runs posts that are delayed by up to that much, which
        // plain idling would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** The list of tab n (0 hot, 1 past). */
    private static RecyclerView list(BgyActiveListActivity activity, int n) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // This relies on the pager's children being in tab order, with both pages already created.
        return (RecyclerView) ((ViewGroup) pager.getChildAt(n)).findViewById(R.id.rv_story);
    }

    private static int rows(RecyclerView list) {
        // The count comes from the adapter's data, not from rows laid out on screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void hotAndPastActivitiesOfTheCityOpenTheirPages() {
        BgyApplication.getInstance().setCityAirport(Lists.guangzhou());
        BgyActiveListActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("往期活动", tabs.getTabAt(1).getText());
        ViewGroup.MarginLayoutParams tab = (ViewGroup.MarginLayoutParams) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).getLayoutParams();
        // The expected margin is 55 dp turned into pixels and cut to an int; at a density of 2.0
        // that is 110 px.
        assertEquals((int) (55 * Resources.getSystem().getDisplayMetrics().density), tab.leftMargin);

        RecyclerView hot = list(activity, 0);
        assertEquals(2, rows(hot));
        // Position 1 is the second hot activity, whose id 2 shows up in the page URL below.
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestServer.url() + "/h5/findDetailHot?cityActivitiId=2", page.getStringExtra(BgyWebViewActivity.BGYURL));

        RecyclerView past = list(activity, 1);
        assertEquals(1, rows(past));
        past.findViewHolderForAdapterPosition(0).itemView.performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("包饺子大会", page.getStringExtra(BgyWebViewActivity.TITLE));
        assertEquals(1, page.getIntExtra(BgyWebViewActivity.TYPE, 0));
        // Only a containment check is made, because the sign-up count is one part of a longer URL.
        assertTrue(page.getStringExtra(BgyWebViewActivity.BGYURL).contains("已报名：30"));
    }

    /** With no city chosen the tabs list every city's activities. */
    @Test
    public void withoutCityEveryCitysActivities() {
        // Robolectric gives each test a fresh application, so no city is set here.
        BgyActiveListActivity activity = start();
        assertEquals(4, rows(list(activity, 0)));
        assertEquals(2, rows(list(activity, 1)));
    }
}
