/*
 * Drives MainActivity against the local server. start points the app at TestServer, runs the
 * activity through setup and waits until its requests have been answered. The controller it keeps
 * is destroyed after every test. homeRows reads the home list's adapter data, and shown finds the
 * visible tab fragment. The tests check the city shown by default and by choice, the tab each
 * checkType extra opens, and that a granted location permission fills Utils.Location and notifies
 * observers. Static app state such as the chosen city or a cleared location is set before start,
 * so the screen sees it from its first request.
 */
package com.melranex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_found.BgytwoFoundFragment;
import com.melranex.bgy_home.BgyHomeFragment1;
import com.melranex.bgy_home.entity.HotelsData;
import com.melranex.bgy_home.entity.HotelsDatas;
import com.melranex.bgy_home.entity.RoomDatas;
import com.melranex.bgy_my.BgyMyFragment1;
import com.melranex.bgy_service.BgyServicetwoFragment;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so stop can destroy the activity and so the tab test can deliver new intents to the
     * same instance.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(Intent intent) {
        TestServer.pointApp();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestServer.settle();
        return controller.get();
    }

    @After
    public void stop() {
        controller.destroy();
    }

    /** The recommended apartments and rooms the home tab lists. */
    private List<String> homeRows(MainActivity activity) {
        // Row 0 holds the rooms and row 1 the apartments. The names are gathered apartments first,
        // then rooms, matching the order of the expected lists.
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((RecyclerView) activity.findViewById(R.id.bgy_home_rv)).getAdapter()).getData();
        List<String> names = new ArrayList<>();
        for (HotelsData hotel : ((HotelsDatas) rows.get(1)).getHotels()) {
            names.add(hotel.getHotelName());
        }
        for (RoomDatas.RoomsEntity room : ((RoomDatas) rows.get(0)).getRooms()) {
            names.add(room.getRoomName());
        }
        return names;
    }

    @Test
    public void homeTabShowsGuangzhouFromTheServerWhenNoCityIsChosen() {
        MainActivity activity = start(new Intent());
        assertEquals("广州市", ((TextView) activity.findViewById(R.id.bgy_search_city)).getText().toString());
        // Two apartments followed by four rooms, as the server returns them for this city.
        assertEquals(Arrays.asList("天河花园公寓", "番禺湖畔公寓", "天河花园801", "天河花园302", "番禺湖畔601", "越秀老城A间"),
                homeRows(activity));
        Banner banner = (Banner) activity.findViewById(R.id.home_head_banner);
        // Counts the pages of the banner's inner ViewPager, its first child.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void homeTabShowsTheChosenCity() {
        FlightBase_CityAirport shenzhen = new FlightBase_CityAirport();
        shenzhen.areaName = "深圳市";
        // Only the area name is set; the screen is expected to fill in areaId, checked below as
        // 440300.
        BgyApplication.getInstance().setCityAirport(shenzhen);
        MainActivity activity = start(new Intent());
        assertEquals("440300", BgyApplication.getInstance().getCityAirport().areaId);
        assertEquals(Arrays.asList("南山科技园公寓", "福田青年小区", "南山科技园1502", "南山科技园1808", "福田青年A间"),
                homeRows(activity));
    }

    /** The tab on show (Glide adds a fragment of its own). */
    private Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BgyBaseFragment && !fragment.isHidden()) {
                // Fails if two base fragments are visible at once, so exactly one tab can be on
                // show; other fragments, such as Glide's, are skipped by the type check.
                assertTrue(shown == null);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void checkTypeOpensEachTab() {
        Class<?>[] tabs = {BgyHomeFragment1.class, BgytwoFoundFragment.class, BgyServicetwoFragment.class, BgyMyFragment1.class};
        // Starting with checkType 3 shows the third entry of tabs, so the extra's values are
        // 1-based.
        MainActivity activity = start(new Intent().putExtra("checkType", 3));
        assertEquals(BgyServicetwoFragment.class, shown(activity).getClass());
        for (int checkType = 1; checkType <= tabs.length; checkType++) {
            // newIntent delivers the extra to the running activity instead of building a new one.
            controller.newIntent(new Intent(activity, MainActivity.class).putExtra("checkType", checkType));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[checkType - 1], shown(activity).getClass());
            // isShown also requires the fragment's view and its parents to be visible, not only
            // the fragment to be unhidden.
            assertTrue(shown(activity).getView().isShown());
        }
        // A tab click must switch tabs the same way the extra does.
        activity.findViewById(R.id.main_tab_found).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BgytwoFoundFragment.class, shown(activity).getClass());
    }

    @Test
    public void locatingFillsTheLocationAndTellsObservers() {
        // Cleared first so the later assertions can only pass on a location found in this test.
        Utils.Location = null;
        MainActivity activity = start(new Intent());
        final int[] told = {0};
        activity.attachLocationObserver(new MainActivity.MyLocationChangedNotifyInterface() {
            @Override
            public void onNotify() {
                told[0]++;
            }
        });
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The location is set as the last known GPS location before any permission result, so
        // locating can read it as soon as it runs.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // the city list asks for the permission (request code 17); granting it locates again
        activity.onRequestPermissionsResult(17, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial the looper runs, and the count must stay at 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, told[0]);
        // Granted in the shadow application too, so a permission check made while locating passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(17, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told[0]);
        assertEquals(23.13, Utils.Location.latitude, 1e-9);
        assertEquals(113.32, Utils.Location.longitude, 1e-9);
        assertFalse(BgyApplication.getInstance().getMyLocation() == null);
    }
}
