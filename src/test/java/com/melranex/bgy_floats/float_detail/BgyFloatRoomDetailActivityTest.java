/*
 * Checks the room-type detail screen, opened with a BgyFloatRoomTypeEntity for room type 101 of
 * hotel 1001, against the test server. It covers the header, the price range, the rooms, where
 * each link leads, switching to the apartment's other room type, and the collect toggle for each
 * type. open builds and sets up the activity and waits for the loads before each test, and close
 * runs the controller through pause, stop and destroy after it. text reads a TextView by id, and
 * next taps a view and returns the intent that tap started.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeEntity;
import com.melranex.bgy_webview.BgyWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyFloatRoomDetailActivityTest {
    private ActivityController<BgyFloatRoomDetailActivity> controller;
    private BgyFloatRoomDetailActivity activity;

    /** The room type as the apartment's room-type row opens it. */
    @Before
    public void open() {
        TestServer.pointApp();
        BgyFloatRoomTypeEntity entity = new BgyFloatRoomTypeEntity();
        entity.setRoomTypeId(101);
        entity.setHotelId(1001);
        // setup takes the activity to the resumed state before settle waits on the server.
        controller = Robolectric.buildActivity(BgyFloatRoomDetailActivity.class, new Intent().putExtra("BgyFloatRoomTypeEntity", entity)).setup();
        activity = controller.get();
        TestServer.settle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent next(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the oldest unread started intent from the queue, so each
        // call of next reads the intent its own click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheRoomTypeAndItsRooms() {
        assertEquals("天河花园公寓  一房一厅", text(R.id.bgy_room_type_name));
        assertEquals("¥4200.0-4500.0", text(R.id.bgy_room_money_rent));
        assertEquals("立即订房", text(R.id.bgy_book_float_roomtype_btn));
        // The room rows sit inside the included bgyFloatRoomTypeView, so the lookup goes through
        // that view first.
        LinearLayout rooms = (LinearLayout) activity.findViewById(R.id.bgyFloatRoomTypeView).findViewById(R.id.bgy_float_rooms_ll);
        assertEquals(3, rooms.getChildCount());
        assertEquals("南/45㎡", ((TextView) rooms.getChildAt(0).findViewById(R.id.bgy_room_num_desc)).getText().toString());

        rooms.getChildAt(0).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyFloatCheckRoomDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10101, room.getIntExtra("roomId", 0));
        // Only the suffix is checked, so the assertion holds for whatever base URL the test server
        // gives.
        assertTrue(next(R.id.hotel_panoramic_ll).getStringExtra(BgyWebViewActivity.BGYURL).endsWith("/h5/vr?roomTypeId=101"));
        // The load-more link passes the room type id under roomId, the same key
        // BgyFloatMoreActivity is opened with in its own test.
        assertEquals(101, next(R.id.bgy_load_more).getIntExtra("roomId", 0));
    }

    /** Another room type of the apartment reloads the screen, and its links then follow that type. */
    @Test
    public void anotherRoomTypeReloadsTheScreen() {
        LinearLayout others = (LinearLayout) activity.findViewById(R.id.bgy_ex_list_ll);
        // The strip holds a single entry, the apartment's other room type, and not the one on
        // screen.
        assertEquals(1, others.getChildCount());
        others.getChildAt(0).performClick();
        TestServer.settle();
        assertEquals("天河花园公寓  精致开间", text(R.id.bgy_room_type_name));
        // After the switch, the strip's single entry names the type that was shown before, so
        // tapping it again swaps back.
        assertEquals("一房一厅", ((TextView) others.getChildAt(0).findViewById(R.id.bgy_hotel_name_tv)).getText().toString());
        Intent more = next(R.id.bgy_load_more);
        assertEquals(BgyFloatMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(102, more.getIntExtra("roomId", 0));
    }

    /** A collected room type doesn't make the other one picked in the strip read as collected. */
    @Test
    public void anotherRoomTypeShowsItsOwnCollectState() {
        // Collecting needs a logged-in member, so login comes before the first tap on the collect
        // row.
        TestServer.login();
        activity.findViewById(R.id.bgy_collection_ll).performClick();
        TestServer.settle();
        assertEquals("已收藏", text(R.id.bgy_collection_sign_tv));
        LinearLayout others = (LinearLayout) activity.findViewById(R.id.bgy_ex_list_ll);
        others.getChildAt(0).performClick();
        TestServer.settle();
        // The other type shows the plain label even though the first one is collected, so the
        // label follows the type on screen.
        assertEquals("收藏", text(R.id.bgy_collection_sign_tv));

        // Tapping the strip again returns to the first type, which still reads as collected; a
        // second tap on the collect row then clears it.
        others.getChildAt(0).performClick();
        TestServer.settle();
        assertEquals("已收藏", text(R.id.bgy_collection_sign_tv));
        activity.findViewById(R.id.bgy_collection_ll).performClick();
        TestServer.settle();
        assertEquals("收藏", text(R.id.bgy_collection_sign_tv));
    }
}
