/*
 * Helpers shared by the list-screen tests. guangzhou builds the city extra and points the app at
 * the test server. The other helpers open a tab's filter popup and tap into it by option text or
 * by position. Every lookup goes through popup(), so it must come after the tap that shows the
 * popup.
 */
package com.melranex.bgy_floats;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the lists share: the city they list, and the filter popups. */
final class Lists {

    static FlightBase_CityAirport guangzhou() {
        // Because this call sits here, getting the city is enough to set up the server. It must
        // run before an activity is built.
        TestServer.pointApp();
        FlightBase_CityAirport city = new FlightBase_CityAirport();
        city.areaId = "440100";
        city.areaName = "广州市";
        return city;
    }

    /** The content of the popup shown last. */
    static View popup() {
        // Returns the last popup the application recorded. If no popup has been shown,
        // getLatestPopupWindow gives null and this call throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the tab, then in its price or sort popup the option named name. */
    static void pick(Activity activity, int tab, String name) {
        activity.findViewById(tab).performClick();
        ListAdapter options = ((ListView) popup().findViewById(R.id.listview)).getAdapter();
        // Every row whose text matches is clicked. If no row matches, nothing is clicked and no
        // error is raised.
        for (int i = 0; i < options.getCount(); i++) {
            // A null convert view and parent inflate a fresh row that is not attached to the
            // popup's list.
            View row = options.getView(i, null, null);
            if (((TextView) row.findViewById(R.id.textview)).getText().toString().equals(name)) {
                row.findViewById(R.id.bgy_price_check_ll).performClick();
            }
        }
    }

    /** Taps the tab, then in its area popup the kind and the group at those places. */
    static void area(Activity activity, int tab, int kind, int group) {
        activity.findViewById(tab).performClick();
        ((ListView) popup().findViewById(R.id.bgy_filter_left_lv)).performItemClick(null, kind, kind);
        ((ListView) popup().findViewById(R.id.bgy_filter_right_lv)).performItemClick(null, group, group);
    }
}
