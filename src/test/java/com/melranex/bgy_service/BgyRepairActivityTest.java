/*
 * Robolectric tests of the repair and cleaning order form. openForm logs the seed member in, taps
 * a card on the service tab and builds BgyRepairActivity from the intent the tab started, with the
 * service type the test sets. pick drives a picker row's wheel with touch events and confirms the
 * entry. The first test fills and submits the form, follows the success screen to the member's
 * repair list and fetches that list over HTTP with the app's headers. The second test checks that
 * a bad phone number or a missing product stops a submit.
 */
package com.melranex.bgy_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_datecheck.DatePickerView;
import com.melranex.bgy_service.activity.BgyRepairActivity;
import com.melranex.bgy_service.activity.BgyRepairSuccessActivity;
import com.melranex.bgy_webview.BgyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The repair / cleaning order form, opened from the service tab by the seed member. */
@RunWith(RobolectricTestRunner.class)
public class BgyRepairActivityTest {

    /** Logs the seed member in and opens the form from the tab's card, with its products loaded. */
    private BgyRepairActivity openForm(int card, int serviceType) throws Exception {
        TestServer.login("13800138000", "abc123");
        ActivityController<MainActivity> host = Service.serviceTab();
        host.get().findViewById(card).performClick();
        // This extra overrides the service type the card put in, so a card can be opened with any
        // type.
        Intent form = shadowOf(host.get()).getNextStartedActivity().putExtra("serviceType", serviceType);
        // The tab is destroyed before the form is built; the intent already carries what the form
        // needs.
        host.destroy();
        BgyRepairActivity activity = Robolectric.buildActivity(BgyRepairActivity.class, form).setup().get();
        // Settling lets the form's product list come back before the wheel is used.
        TestServer.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a picker row and confirms the entry the wheel is dragged to (dy < 0: later entries). */
    private static void pick(Activity activity, int row, float dy) {
        activity.findViewById(row).performClick();
        // The wheel is found in the latest popup window the application shows, which the row's
        // click has just opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        DatePickerView wheel = (DatePickerView) popup.findViewById(R.id.lookroom_pickerview);
        long t = SystemClock.uptimeMillis();
        // Down, move and up at one x, with y shifted by dy, drag the wheel. In the test, dy -40
        // moves it from 水电维修 to 家具家电维修, and dy 0 keeps the entry shown.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 100 + dy, 0));
        popup.findViewById(R.id.tv_select).performClick();
    }

    /** The member's H5 list as the web view loads it, with the app's headers (its token). */
    private static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Every header from Utils.webviewNeedHead is set, so the server sees the same token as the
        // web view and answers with this member's list.
        for (Map.Entry<String, String> head : Utils.webviewNeedHead().entrySet()) {
            c.setRequestProperty(head.getKey(), head.getValue());
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void repairOrderIsCreatedShownAndListedForItsMember() throws Exception {
        BgyRepairActivity form = openForm(R.id.service_card_maintenance, 1);
        assertEquals("水电维修", text(form, R.id.repair_type_tv));
        // dy 0 confirms the first lease, whose address then fills the position row.
        pick(form, R.id.bgy_check_lease_ll, 0);
        assertEquals("广州市天河区体育西路100号", text(form, R.id.repair_position_tv));
        pick(form, R.id.repair_type_ll, -40);
        assertEquals("家具家电维修", text(form, R.id.repair_type_tv));
        form.findViewById(R.id.repair_time_ll).performClick();
        // The time dialog is confirmed as it opens, and the chosen time is read back from the
        // form, so the checks below do not depend on the clock.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        String time = text(form, R.id.repair_time_tv);
        ((TextView) form.findViewById(R.id.repair_phone_tv)).setText("13912345678");
        ((TextView) form.findViewById(R.id.repair_information_tv)).setText("空调不制冷");
        form.findViewById(R.id.bgy_repair_submit_btn).performClick();
        TestServer.settle();

        assertEquals("创建报修单成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(BgyRepairSuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(BgyRepairSuccessActivity.class, next).setup().get();
        // the member's first reservation, or one another test booked for the member since
        String place = text(success, R.id.bgy_resvervation_information_twe).substring("报修地点:".length());
        assertTrue(place.matches("天河花园公寓\\d+"));
        assertEquals("报修产品:家具家电维修", text(success, R.id.bgy_resvervation_information_three));
        assertEquals("报修时间：" + time, text(success, R.id.bgy_resvervation_information_four));
        assertEquals("其它服务：空调不制冷", text(success, R.id.bgy_resvervation_information_six));

        success.findViewById(R.id.look_order_detail_btn).performClick();
        String list = shadowOf(success).getNextStartedActivity().getStringExtra(BgyWebViewActivity.BGYURL);
        assertTrue(list.endsWith("/h5/member/toMyRepairPage"));
        // The list's line for the order joins place, product, time, phone and description with " ·
        // ".
        assertTrue(page(list).contains(place + " · 家具家电维修 · " + time + " · 13912345678 · 空调不制冷"));
    }

    @Test
    public void wrongPhoneOrNoProductIsRefused() throws Exception {
        // a service type with no products: the type picker is empty
        BgyRepairActivity form = openForm(R.id.service_card_gamble, 3);
        // Confirming the empty wheel leaves the product row blank.
        pick(form, R.id.repair_type_ll, 0);
        assertEquals("", text(form, R.id.repair_type_tv));

        ((TextView) form.findViewById(R.id.repair_phone_tv)).setText("2391234567");
        form.findViewById(R.id.bgy_repair_submit_btn).performClick();
        assertEquals("请输入正确的手机号码！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id)).getText().toString());

        ((TextView) form.findViewById(R.id.repair_phone_tv)).setText("13912345678");
        // With a valid phone the submit goes on until the missing product stops it with a toast,
        // and the form stays open.
        form.findViewById(R.id.bgy_repair_submit_btn).performClick();
        TestServer.settle();
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
