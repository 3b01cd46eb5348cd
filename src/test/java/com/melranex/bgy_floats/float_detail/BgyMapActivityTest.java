/*
 * Checks the map screen. Opened with a latitude and longitude, it marks that point and centres the
 * camera on it. Its navigation button lists the installed map apps in a dialog, and picking one
 * starts navigation in that app's package with the destination in the URI query.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.melranex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyMapActivityTest {

    /** The map of a detail screen's address, and navigation there in an installed map app. */
    @Test
    public void marksThePlaceAndNavigatesInAnInstalledMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.versionName = "1.0";
        // The map app is installed in the shadow package manager before the activity is built, so
        // it is present when the navigation list is made.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        BgyMapActivity activity = Robolectric.buildActivity(BgyMapActivity.class,
                new Intent().putExtra("latitude", 23.13581).putExtra("longitude", 113.3215)).setup().get();
        MapView map = (MapView) activity.findViewById(R.id.mapview);
        // Coordinates are doubles, so they are compared within 1e-9.
        assertEquals(23.13581, map.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(113.3215, map.getMap().getCameraPosition().target.longitude, 1e-9);

        activity.findViewById(R.id.map_goto_orther_activity).performClick();
        // The dialog holds the app's own list view, found by R.id.list.
        ListView apps = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        assertEquals("高德地图", apps.getAdapter().getItem(0).toString());
        apps.performItemClick(null, 0, 0);
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        // The URI carries lat as the same decimal text that came in as the double 23.13581.
        assertEquals("23.13581", navigation.getData().getQueryParameter("lat"));
    }
}
