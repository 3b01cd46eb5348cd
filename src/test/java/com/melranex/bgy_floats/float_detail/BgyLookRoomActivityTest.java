/*
 * Checks the viewing-booking form: prefilling it for a logged-in member, refusing bad input, and
 * picking a room type and room when the form is opened from an apartment. open logs in and starts
 * the form with a BgyCheckRoomDetail for room 10201, and close destroys it. pickCheckIn and pick
 * work the bottom picker through the latest popup window; pick drags the wheel before confirming.
 * prompt reads the message of the latest dialog.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;
import com.melranex.bgy_pay.BgyPaySuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyLookRoomActivityTest {
    private ActivityController<BgyLookRoomActivity> controller;
    private BgyLookRoomActivity activity;

    /** The viewing form as the room detail screen opens it (extra checkRoomDetail), logged in. */
    @Before
    public void open() {
        // Login comes before the activity is built, so the name field can already hold the
        // member's name that the first test checks.
        TestServer.login();
        BgyCheckRoomDetail room = new BgyCheckRoomDetail();
        room.setRoomId("10201");
        room.setRoomTypeName("精致开间");
        room.setRoomNo("302");
        controller = Robolectric.buildActivity(BgyLookRoomActivity.class, new Intent().putExtra("checkRoomDetail", room)).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Only destroy is called, which lets close also serve mid-test to drop the form before a
        // new one is built.
        controller.destroy();
    }

    /** Picks the first check-in window in the bottom picker. */
    private void pickCheckIn() {
        activity.findViewById(R.id.bgy_check_indate_ll).performClick();
        // The picker is a PopupWindow tracked on the application's shadow, so it is fetched from
        // there; tv_select confirms the current entry, which is the first one when the wheel is
        // untouched.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select).performClick();
    }

    /** Opens the picker behind the row and confirms the entry the wheel is dragged to (dy < 0: later entries). */
    private void pick(int row, float dy) {
        activity.findViewById(row).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View wheel = popup.findViewById(R.id.lookroom_pickerview);
        // All three events share one timestamp, so the wheel sees a drag of dy pixels from y=100;
        // with dy 0 it is a plain tap and the current entry stays.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 100 + dy, 0));
        popup.findViewById(R.id.tv_select).performClick();
    }

    private static String prompt() {
        // The dialog is looked up statically, so it is the latest one shown anywhere in the test.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id);
        return message.getText().toString();
    }

    @Test
    public void bookingAViewingShowsTheBookedViewing() {
        assertEquals("张三", ((EditText) activity.findViewById(R.id.byg_look_home_name_et)).getText().toString());
        pickCheckIn();
        // Confirming the first check-in entry fills the date row with 着急入住.
        assertEquals("着急入住", ((TextView) activity.findViewById(R.id.byg_checkin_date)).getText().toString());
        activity.findViewById(R.id.bgy_look_submit).performClick();
        TestServer.settle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyPaySuccessActivity.class.getName(), result.getComponent().getClassName());
        BgyPaySuccessActivity screen = Robolectric.buildActivity(BgyPaySuccessActivity.class, result).setup().get();
        // The started intent is handed to a real BgyPaySuccessActivity, so the test checks what
        // that screen shows from it: the room type name with the room number, and the apartment's
        // phone.
        assertEquals("预约成功", ((TextView) screen.findViewById(R.id.pay_success_finish)).getText().toString());
        assertEquals("房间信息:精致开间302室", ((TextView) screen.findViewById(R.id.bgy_resvervation_information_three)).getText().toString());
        assertEquals("公寓电话:020-12345678", ((TextView) screen.findViewById(R.id.bgy_resvervation_information_five)).getText().toString());
    }

    @Test
    public void aMissingNameOrAWrongPhoneIsRefused() {
        ((EditText) activity.findViewById(R.id.byg_look_home_name_et)).setText(" ");
        // A name of a single space is refused, so the check treats blank text as missing.
        activity.findViewById(R.id.bgy_look_submit).performClick();
        assertEquals("请输入联系人姓名！", prompt());

        ((EditText) activity.findViewById(R.id.byg_look_home_name_et)).setText("李四");
        ((EditText) activity.findViewById(R.id.bgy_moblie_et)).setText("1380013800");
        // The check-in is picked before submitting; the phone has ten digits, and the refusal
        // names the phone.
        pickCheckIn();
        activity.findViewById(R.id.bgy_look_submit).performClick();
        assertEquals("请输入正确的手机号码！", prompt());
        TestServer.settle();
        // Settle runs before the check, so a submit that still reached the server would have had
        // its chance to start the result screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** From an apartment: a room type picked anew offers none of the previous type's rooms, only its own once they arrive. */
    @Test
    public void anotherRoomTypeOffersOnlyItsOwnRooms() {
        // This test replaces the form that open built with one started by the apartment screen's
        // viewing button, using that button's own intent.
        ActivityController<BgyFloatDetailActivity> apartment = Robolectric.buildActivity(BgyFloatDetailActivity.class, new Intent().putExtra("hotelId", "1001")).setup();
        TestServer.settle();
        apartment.get().findViewById(R.id.bgy_look_float_hotel_btn).performClick();
        // close destroys the form from open before the field is reassigned, so the After hook
        // destroys only the new one.
        close();
        controller = Robolectric.buildActivity(BgyLookRoomActivity.class, shadowOf(apartment.get()).getNextStartedActivity()).setup();
        activity = controller.get();
        // The apartment is torn down once its started intent has been taken.
        apartment.pause().stop().destroy();
        // A pick with no drag confirms the current room type, and settle lets the loads for that
        // type finish.
        pick(R.id.tv_look_roomtypename, 0);
        TestServer.settle();

        // Dragging up by 40 moves the wheel to a later entry, here the type 精致开间.
        pick(R.id.tv_look_roomtypename, -40);
        assertEquals("精致开间", ((TextView) activity.findViewById(R.id.tv_look_roomtypename)).getText().toString());
        activity.findViewById(R.id.tv_look_roomname).performClick();
        // Right after the switch, tapping the room row shows no picker: the new type's rooms have
        // not arrived, and the previous type's rooms are not offered.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        TestServer.settle();
        // Once settled, the room picker opens and its first entry is room 302.
        pick(R.id.tv_look_roomname, 0);
        assertEquals("302室", ((TextView) activity.findViewById(R.id.tv_look_roomname)).getText().toString());
    }
}
