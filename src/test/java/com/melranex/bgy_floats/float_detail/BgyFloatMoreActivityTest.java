/*
 * Opens the floor-by-floor room list for room type 101 against the test server, then checks the
 * floor strip, the room list and which rows start the room detail screen. Tapping the second
 * floor's tab reloads the list, so item positions after that refer to that floor's rooms.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyFloatMoreActivityTest {

    /** A room type's rooms by floor, as the room-type screen's "more" opens them (its id under roomId). */
    @Test
    public void listsTheRoomsOfEachFloor() {
        TestServer.pointApp();
        BgyFloatMoreActivity activity = Robolectric.buildActivity(BgyFloatMoreActivity.class, new Intent().putExtra("roomId", 101)).setup().get();
        TestServer.settle();
        LinearLayout floors = (LinearLayout) activity.findViewById(R.id.bgy_title_ll);
        assertEquals("12楼", ((TextView) floors.getChildAt(1).findViewById(R.id.bgy_floor_title)).getText().toString());
        ListView rooms = (ListView) activity.findViewById(R.id.bgy_float_list_view);
        assertEquals(3, rooms.getCount());
        // Position 2 starts nothing while position 1 starts a screen with roomId 10103, so not
        // every row of a floor opens a room.
        rooms.performItemClick(null, 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        rooms.performItemClick(null, 1, 1);
        assertEquals(10103, shadowOf(activity).getNextStartedActivity().getIntExtra("roomId", 0));

        // Child 1 of the strip is the tab whose title was checked above; once the load has
        // settled, the list holds that floor, whose first row carries roomId 10102.
        floors.getChildAt(1).performClick();
        TestServer.settle();
        rooms.performItemClick(null, 0, 0);
        assertEquals(10102, shadowOf(activity).getNextStartedActivity().getIntExtra("roomId", 0));
    }
}
