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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BihePayManagerTest {

    /** Lets time pass until the cashier's own requests have come back (at most ten seconds). */
    private static <T> T await(Callable<T> found) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            TestServer.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T t = found.call();
            if (t != null) {
                return t;
            }
        }
        throw new AssertionError("the cashier did not answer");
    }

    @Test
    public void theCashierShowsTheOrderAndAClosedCashierLeavesItUnpaid() throws Exception {
        TestServer.login();
        final BgyPayActivity pay = Robolectric.buildActivity(BgyPayActivity.class, new Intent().putExtra("reservationId", "50001")).setup().get();
        TestServer.settle();
        new BgyPayPresenter(pay, null, pay).payNeedBhInformation(new JSONObject().put("paymentNo", "P50001").put("productName", "天河花园801"));

        DialogFragment cashier = await(new Callable<DialogFragment>() {
            @Override
            public DialogFragment call() {
                for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.btn_pay) != null) {
                        return (DialogFragment) f;
                    }
                }
                return null;
            }
        });
        final TextView button = (TextView) cashier.getView().findViewById(R.id.btn_pay);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确认支付 ¥17430.00", button.getText().toString());

        button.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.isEnabled() ? true : null;
            }
        });
        assertEquals(0, ShadowToast.shownToastCount());
        cashier.getView().findViewById(R.id.iv_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id);
        assertEquals("支付失败！", prompt.getText().toString());
    }
}
