/*
 * Robolectric tests of the Bihe cashier opened from the pay screen. Each test logs in, builds
 * BgyPayActivity for reservation 50001 and calls payNeedBhInformation with a payment number and a
 * product name. It then waits with TestServer.until until the cashier dialog has a view, letting
 * requests answer and the main looper run 100 ms on each pass. The first test pays, waits for the
 * pay button to come back and closes the cashier to reach the unpaid path. The second recreates
 * the screen while the cashier is open and counts the cashier fragments.
 */
package com.melranex.bhpay;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_pay.BgyPayActivity;
import com.melranex.bgy_pay.BgyPayPresenter;
import com.evlenor.cashier.ui.CashierFragment;
import com.evlenor.cashier.ui.CashierFragmentDlg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BihePayManagerTest {

    /** Lets the cashier's requests come back and its clock run for a tenth of a second. */
    private static void letTimePass() {
        TestServer.settle();
        // idleFor advances the main looper's clock, so the cashier's delayed posts run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void theCashierShowsTheOrderAndAClosedCashierLeavesItUnpaid() throws Exception {
        TestServer.login();
        final BgyPayActivity pay = Robolectric.buildActivity(BgyPayActivity.class, new Intent().putExtra("reservationId", "50001")).setup().get();
        TestServer.settle();
        // The presenter is built directly on the pay screen, with null as its second argument, and
        // only payNeedBhInformation is called on it.
        new BgyPayPresenter(pay, null, pay).payNeedBhInformation(new JSONObject().put("paymentNo", "P50001").put("productName", "天河花园801"));

        DialogFragment cashier = TestServer.until(() -> {
            letTimePass();
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                // The cashier is recognised by its btn_pay view, not by its class, and only once
                // its view exists.
                if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.btn_pay) != null) {
                    return (DialogFragment) f;
                }
            }
            return null;
        });
        final TextView button = (TextView) cashier.getView().findViewById(R.id.btn_pay);
        shadowOf(Looper.getMainLooper()).idle();
        // The button carries the same ¥17430.00 total that the pay screen test reads.
        assertEquals("确认支付 ¥17430.00", button.getText().toString());

        button.performClick();
        TestServer.until(() -> {
            letTimePass();
            return button.isEnabled();
        });
        // The ended attempt showed no toast; the toast and the failure dialog below come only from
        // closing the cashier.
        assertEquals(0, ShadowToast.shownToastCount());
        cashier.getView().findViewById(R.id.iv_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id);
        assertEquals("支付失败！", prompt.getText().toString());
    }

    @Test
    public void theCashierOpenWhileItsScreenIsRecreatedHoldsOneCashier() throws Exception {
        TestServer.login();
        ActivityController<BgyPayActivity> screen = Robolectric.buildActivity(BgyPayActivity.class, new Intent().putExtra("reservationId", "50001")).setup();
        TestServer.settle();
        BgyPayActivity pay = screen.get();
        new BgyPayPresenter(pay, null, pay).payNeedBhInformation(new JSONObject().put("paymentNo", "P50001").put("productName", "天河花园801"));
        TestServer.until(() -> {
            letTimePass();
            return pay.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CashierFragmentDlg && f.getView() != null);
        });

        screen.recreate();
        letTimePass();
        int cashiers = 0;
        // Cashier fragments are counted inside every CashierFragmentDlg's child manager, so a
        // restored dialog plus a new one would count 2.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CashierFragmentDlg) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    cashiers += child instanceof CashierFragment ? 1 : 0;
                }
            }
        }
        assertEquals(1, cashiers);
    }
}
