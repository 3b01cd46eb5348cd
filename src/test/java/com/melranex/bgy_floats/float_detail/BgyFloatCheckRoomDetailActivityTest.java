/*
 * Robolectric tests of BgyFloatCheckRoomDetailActivity, opened with an int roomId. The first test
 * checks the room facts shown on the screen, then books the room after a login. The second opens
 * the cost detail screen from this one's started intent and checks which rows it builds. @After
 * runs the lifecycle down in order.
 */
package com.melranex.bgy_floats.float_detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.GetGlobalParamPresenter;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyFloatCheckRoomDetailActivityTest {
    private ActivityController<BgyFloatCheckRoomDetailActivity> controller;
    private BgyFloatCheckRoomDetailActivity activity;

    /** A room of an apartment as the room-type screen opens it (roomId). */
    @Before
    public void open() {
        TestServer.pointApp();
        // The room id is passed as an int here, but it is read back as the String "10101" in the
        // booking extra.
        controller = Robolectric.buildActivity(BgyFloatCheckRoomDetailActivity.class, new Intent().putExtra("roomId", 10101)).setup();
        activity = controller.get();
        TestServer.settle();
    }

    @After
    public void close() {
        // Pause, stop and destroy run in lifecycle order, so teardown code sees the states it
        // expects.
        controller.pause().stop().destroy();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRoomAndBooksItAfterALogin() {
        assertEquals("801室", text(activity, R.id.bgy_room_no));
        // The rent is shown with one decimal place here, unlike the two places used on the cost
        // screen.
        assertEquals("¥4200.0", text(activity, R.id.bgy_room_rent));
        assertEquals("1室1厨1卫", text(activity, R.id.tv_rooms));
        assertEquals("8层/栋", text(activity, R.id.tv_floor));
        assertEquals("南", text(activity, R.id.tv_direction));

        // Global parameters are requested with an empty body and a callback that does nothing. The
        // test settles so that reply is in before the booking tap.
        new GetGlobalParamPresenter(activity, null, param -> { }).getGlobalParam(new JSONObject());
        TestServer.settle();
        // After this call, the next started activity is the booking form.
        Details.tapAndLogIn(activity, R.id.bgy_book_float_room_btn);
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyBookedRoomActivity.class.getName(), book.getComponent().getClassName());
        // The booking form receives the room as a BgyCheckRoomDetail that carries the same id.
        assertEquals("10101", ((BgyCheckRoomDetail) book.getSerializableExtra("checkRoomDetail")).getRoomId());
    }

    /** The cost detail shows each way to pay and each rate the room's data holds, and no row for a rate it lacks. */
    @Test
    public void theCostDetailShowsWhatTheRoomDataHolds() {
        activity.findViewById(R.id.tv_cost_detail).performClick();
        // The intent that was started is run as CostDetailActivity, so the cost screen is built
        // from exactly what this screen sent.
        Activity cost = Robolectric.buildActivity(CostDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LinearLayout types = (LinearLayout) cost.findViewById(R.id.bgy_price_type_ll);
        // One row is built for each pay mode. The last of the three is 押二付六, showing a rent of
        // 4200.00 and a service fee of 210.00.
        assertEquals(3, types.getChildCount());
        View last = types.getChildAt(2);
        assertEquals("押二付六", ((TextView) last.findViewById(R.id.byg_pay_type_name)).getText().toString());
        assertEquals("4200.00", ((TextView) last.findViewById(R.id.bgy_pay_price_num)).getText().toString());
        assertEquals("210.00", ((TextView) last.findViewById(R.id.bgy_pay_service_num)).getText().toString());
        assertEquals("5元/吨", text(cost, R.id.bgy_hot_water_price));
        assertEquals("1.2元/度", text(cost, R.id.bgy_electotr_price));
        assertEquals("30元/吨", text(cost, R.id.bgy_hot_water_price_one));
        // The room data has no gas rate, so the gas row is hidden rather than left empty.
        assertEquals(View.GONE, cost.findViewById(R.id.ll_gas).getVisibility());
    }
}
