/*
 * Robolectric tests of BgyBookedRoomActivity, the booking form opened with a checkRoomDetail extra
 * by a logged-in user. choose opens a row's selection popup, taps an entry by its text, then
 * settles any request that follows. The main test follows a deposit booking from the form to the
 * web page and then to the pay screen. It checks that the reservation id the server creates is
 * carried through each step.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;
import com.melranex.bgy_pay.BgyPayActivity;
import com.melranex.bgy_webview.BgyWebViewActivity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyBookedRoomActivityTest {
    private ActivityController<BgyBookedRoomActivity> controller;
    private BgyBookedRoomActivity activity;

    /** The booking form as the room detail screen opens it (extra checkRoomDetail), logged in. */
    @Before
    public void open() {
        // Logs in before setup, so the form starts for a logged-in user.
        TestServer.login();
        BgyCheckRoomDetail room = new BgyCheckRoomDetail();
        // The room id is what lets the form load its lease months; the second test leaves it
        // unset.
        room.setRoomId("10201");
        controller = Robolectric.buildActivity(BgyBookedRoomActivity.class, new Intent().putExtra("checkRoomDetail", room)).setup();
        activity = controller.get();
        TestServer.settle();
    }

    @After
    public void close() {
        // Destroys whichever controller is current, including one that a test rebuilt itself.
        controller.destroy();
    }

    /** Opens the list behind the row and taps its entry named name. */
    private void choose(int row, String name) {
        activity.findViewById(row).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is inflated for each index, and every entry whose text matches is
            // clicked.
            View entry = list.getAdapter().getView(i, null, list).findViewById(R.id.bgy_select_entity_btn);
            if (((TextView) entry).getText().toString().equals(name)) {
                entry.performClick();
            }
        }
        // A choice can start a request, such as a new price, so its reply is delivered here.
        TestServer.settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aDepositBookingIsStoredAndItsPageHandsOnToThePayScreen() {
        // The form opens with 3个月 and 身份证 already selected.
        assertEquals("3个月", text(R.id.bgy_check_lease_tv));
        assertEquals("身份证", text(R.id.bgy_type_tv));
        choose(R.id.bgy_check_lease_ll, "6个月");
        choose(R.id.bgy_check_pay_type_ll, "押一付三");
        // The total is recomputed after the lease and the pay mode are chosen.
        assertEquals("¥11620.00", text(R.id.bgy_price_total_tv));
        // This tap switches to the deposit, and the total then shows the 500 deposit.
        activity.findViewById(R.id.bgy_pay_orther_ll).performClick();
        TestServer.settle();
        assertEquals("¥500.00", text(R.id.bgy_price_total_tv));

        ((EditText) activity.findViewById(R.id.bgy_check_in_person_et)).setText("张三");
        ((EditText) activity.findViewById(R.id.bgy_card_num_et)).setText("110101199003077775");
        // This ID number is rejected and a dialog shows the message. The number entered next
        // differs only in its last digit and is accepted.
        activity.findViewById(R.id.bgy_submit_pay).performClick();
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id);
        assertEquals("身份证号码格式不正确！", prompt.getText().toString());
        ((EditText) activity.findViewById(R.id.bgy_card_num_et)).setText("110101199003077774");
        activity.findViewById(R.id.bgy_submit_pay).performClick();
        TestServer.settle();

        Intent page = shadowOf(activity).getNextStartedActivity();
        String url = page.getStringExtra(BgyWebViewActivity.BGYURL);
        // The reservation id comes from the server, so it is cut from the URL's end. The whole URL
        // is then compared with what it should be.
        String id = url.substring(url.indexOf("reservationId=") + "reservationId=".length());
        assertEquals(TestServer.url() + "/h5/reservation/deposit?reservationId=" + id, url);

        // The web screen is built from that same intent. Its WebViewClient is then handed the
        // pay-success URL, as if the page had navigated there.
        BgyWebViewActivity web = Robolectric.buildActivity(BgyWebViewActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        // Loading a toBillPaySuc URL makes the client start BgyPayActivity instead of loading the
        // page.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, TestServer.url() + "/h5/bill/toBillPaySuc?reservationId=" + id);
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals(BgyPayActivity.class.getName(), pay.getComponent().getClassName());
        BgyPayActivity screen = Robolectric.buildActivity(BgyPayActivity.class, pay).setup().get();
        TestServer.settle();
        // The pay screen loads the reservation and shows its deposit, and the order number is R
        // followed by the id.
        assertEquals("¥500.00", ((TextView) screen.findViewById(R.id.bgy_pay_total_price_tv)).getText().toString());
        assertEquals("订单号:R" + id, ((TextView) screen.findViewById(R.id.bgy_resvervation_information_one)).getText().toString());
    }

    /** A form whose lease months can't come (its room has no id yet) keeps the pay modes working and asks for the lease. */
    @Test
    public void withoutLeaseMonthsThePayModesWorkAndTheLeaseIsAskedFor() {
        // Destroys the form opened by @Before before it is replaced by one whose room has no id.
        close();
        controller = Robolectric.buildActivity(BgyBookedRoomActivity.class, new Intent().putExtra("checkRoomDetail", new BgyCheckRoomDetail())).setup();
        activity = controller.get();
        TestServer.settle();
        activity.findViewById(R.id.bgy_res_btn).performClick();
        // Even with no lease months, the deposit mode can still be chosen, and its label reads 定金.
        activity.findViewById(R.id.bgy_pay_orther_ll).performClick();
        TestServer.settle();
        assertEquals("定金", text(R.id.price_pay_mothed_tv));

        ((EditText) activity.findViewById(R.id.bgy_check_in_person_et)).setText("张三");
        ((EditText) activity.findViewById(R.id.bgy_card_num_et)).setText("110101199003077774");
        activity.findViewById(R.id.bgy_submit_pay).performClick();
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id);
        // Submitting with a name and a valid ID number stops at the missing lease and shows a
        // prompt asking for it.
        assertEquals("请选择租约时间！", prompt.getText().toString());
    }
}
