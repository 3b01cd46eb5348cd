/*
 * Walks through the account cancellation flow. In step one the notice must be agreed to before the
 * agree button works, and then the server is asked whether the member may cancel. Step two takes a
 * captcha, an SMS code and the password, and a confirmed log-off removes the member on the server.
 * Codes are read back from TestServer by key and issue time. A member row removed by a test is put
 * back in its finally block, so other tests still find it.
 */
package com.melranex.bgy_my;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.melranex.BgyApplication;
import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_my.entity.GusetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CancellationActivityTest {

    /** Step one, the notice agreed to and the agree button tapped. */
    private CancellationActivity agreed() {
        CancellationActivity step1 = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        // The agree button starts disabled; clicking the ll_agree_account row enables it.
        assertFalse(step1.findViewById(R.id.agree).isEnabled());
        step1.findViewById(R.id.ll_agree_account).performClick();
        step1.findViewById(R.id.agree).performClick();
        // Lets the server's answer to the agreement reach the screen before the caller checks
        // toasts or started activities.
        TestServer.settle();
        return step1;
    }

    @Test
    public void anOpenReservationRefusesTheCancellation() throws Exception {
        // The seed member holds an open reservation, so the server refuses and step two never
        // starts.
        My.logIn();
        CancellationActivity step1 = agreed();
        assertEquals("您还有未完成的订单，暂不能注销账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withoutReservationsTheAccountIsRemovedAndLoggedOut() throws Exception {
        // The live row is held before the test so it can be appended again if the log-off removes
        // it.
        Map<String, Object> member = My.member("13600136000");
        My.logIn("13600136000", "abc123");
        try {
            // Taken before step two is shown, so issuedCode returns only codes issued from then
            // on, the captcha included.
            long shown = System.currentTimeMillis();
            CancellationTwoActivity step2 = Robolectric.buildActivity(CancellationTwoActivity.class,
                    shadowOf(agreed()).getNextStartedActivity()).setup().get();
            assertEquals("13600136000", ((EditText) step2.findViewById(R.id.bgy_phone_num_et)).getText().toString());
            ((EditText) step2.findViewById(R.id.et_valid_code)).setText(TestServer.issuedCode("captcha:apiLogOff:", shown));
            // The captcha is filled in before the SMS code is requested.
            step2.findViewById(R.id.code_btn).performClick();
            ((EditText) step2.findViewById(R.id.bgy_message_code_et)).setText(TestServer.issuedCode("sms:13600136000", shown));
            ((EditText) step2.findViewById(R.id.bgy_again_password)).setText("abc123");
            step2.findViewById(R.id.bgy_register_submit_btn).performClick();
            TestServer.settle();
            // The log-off is confirmed in the app's dialog, and the server's answer is settled
            // again before the checks.
            My.confirm();
            TestServer.settle();

            assertNull(My.member("13600136000"));
            assertNull(GusetInfo.getInstance());
            Intent main = shadowOf(step2).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // After the account is removed, the app returns to MainActivity with checkType 4.
            assertEquals(4, main.getIntExtra("checkType", 0));
            assertTrue(step2.isFinishing());
        } finally {
            // Appends the saved row only when it is missing, so a failed test that left the member
            // in place does not duplicate it.
            if (My.member("13600136000") == null) {
                ((List<Object>) TestServer.data().get("members")).add(member);
            }
        }
    }

    /** The log-off answered as logged in on another phone: its progress dialog goes, the notice stays. */
    @Test
    public void aLogOffRefusedForALoginElsewhereTakesItsProgressDialogDown() throws Exception {
        My.logIn("13600136000", "abc123");
        long shown = System.currentTimeMillis();
        CancellationTwoActivity step2 = Robolectric.buildActivity(CancellationTwoActivity.class,
                shadowOf(agreed()).getNextStartedActivity()).setup().get();
        // The first login's token is saved, a second login stands for the other phone, and then
        // the saved token is put back, so the app sends the first login's token.
        String token = BgyApplication.getInstance().getAccess_token();
        My.logIn("13600136000", "abc123"); // on the other phone
        BgyApplication.getInstance().setAccess_token(token);
        ((EditText) step2.findViewById(R.id.et_valid_code)).setText(TestServer.issuedCode("captcha:apiLogOff:", shown));
        ((EditText) step2.findViewById(R.id.bgy_message_code_et)).setText("123456");
        ((EditText) step2.findViewById(R.id.bgy_again_password)).setText("abc123");
        step2.findViewById(R.id.bgy_register_submit_btn).performClick();
        TestServer.settle();
        My.confirm();
        TestServer.settle();

        assertEquals("发现该账号在其他设备已经登录，请重新登录？", My.dialogText());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any shown dialog holding R.id.message counts as the progress dialog, and it must no
            // longer be showing.
            assertFalse(dialog.findViewById(R.id.message) != null && dialog.isShowing());
        }
        // The refused log-off leaves the member on the server.
        assertNotNull(My.member("13600136000"));
    }
}
