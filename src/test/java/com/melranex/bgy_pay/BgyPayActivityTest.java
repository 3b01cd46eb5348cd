/*
 * Robolectric tests of the pay screen for reservation 50001. Each test logs the seed member in,
 * builds BgyPayActivity with that reservation id and lets the server answer its loading requests.
 * It then taps a payment button and follows the intents the screen starts. The WeChat test passes
 * the answer through WXPayEntryActivity before the result screen appears; the Alipay test gets the
 * unpaid answer and goes through the failure dialog. result() takes the next started intent, so it
 * must run only after the screen has started the result screen.
 */
package com.melranex.bgy_pay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyPayActivityTest {
    private ActivityController<BgyPayActivity> controller;
    private BgyPayActivity activity;

    /** The pay screen as a reservation's page hands it on (extra reservationId), logged in. */
    @Before
    public void open() {
        TestServer.login();
        controller = Robolectric.buildActivity(BgyPayActivity.class, new Intent().putExtra("reservationId", "50001")).setup();
        activity = controller.get();
        // Settling after setup lets the reservation's price come back before the tests read the
        // total.
        TestServer.settle();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** The result screen that the pay screen opened last. */
    private BgyPaySuccessActivity result() {
        // Each call takes the oldest started intent not yet taken, so after the WeChat tap the
        // entry screen's intent has to be taken first.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgyPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BgyPaySuccessActivity.class, next).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aWeChatPaymentComesBackThroughItsEntryScreenToTheResult() {
        assertEquals("¥17430.00", text(activity, R.id.bgy_pay_total_price_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bgy_weixin_pay).getVisibility());
        // Sets what the next WeChat payment reports, here 0, which leads to the 支付成功 result
        // checked below.
        WXAPIFactory.setNextPayResult(0);
        activity.findViewById(R.id.bgy_weixin_pay).performClick();
        TestServer.settle();

        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry screen from that intent hands the answer back to the pay screen,
        // which then starts the result screen and finishes.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        TestServer.settle();
        assertEquals("支付成功", text(result(), R.id.pay_success_finish));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAlipayPaymentLeftUnpaidShowsTheFailureScreen() {
        // The Alipay answer here is always unpaid, so the screen shows the failure dialog rather
        // than the result.
        activity.findViewById(R.id.bgy_ali_pay).performClick();
        TestServer.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("支付失败！", ((TextView) prompt.findViewById(R.id.custom_dialog_message_tv_id)).getText().toString());
        // Only confirming the dialog starts the result screen, which then offers to pay again.
        prompt.findViewById(R.id.custom_dialog_ok_tv_id).performClick();

        BgyPaySuccessActivity screen = result();
        assertEquals("支付失败", text(screen, R.id.pay_success_finish));
        assertEquals("继续支付", text(screen, R.id.back_home_btn));
    }
}
