/*
 * Changes the logged-in member's password from the account security screen and checks what the
 * server stored. The record kept by My.keep for the number is handed to My.restore after the test.
 * The modify screen is built from the intent that tapping the security row started, and its
 * captcha is looked up from the time just before it was built.
 */
package com.melranex.bgy_my;

import android.widget.EditText;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgyModifyPasswordActivityTest {
    private final Map<String, Object> kept = My.keep("13800138000");

    @After
    public void restore() {
        My.restore(kept);
    }

    @Test
    public void accountSecurityChangesThePassword() throws Exception {
        My.logIn();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.act_preson_password_set_layout).performClick();
        // Taken before the modify screen is built, since building it issues the captcha read
        // below.
        long shown = System.currentTimeMillis();
        BgyModifyPasswordActivity modify = Robolectric.buildActivity(BgyModifyPasswordActivity.class,
                shadowOf(security).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.et_valid_code)).setText(TestServer.issuedCode("captcha:apiReset:", shown));
        ((EditText) modify.findViewById(R.id.bgy_modify_phone)).setText("abc123");
        ((EditText) modify.findViewById(R.id.bgy_modify_old_password)).setText("xyz789");
        ((EditText) modify.findViewById(R.id.bgy_modify_new_password)).setText("xyz789");
        // bgy_modify_phone holds the current password and the other two fields hold the new one,
        // which is what the server ends up storing.
        modify.findViewById(R.id.bgy_modify_submit).performClick();
        TestServer.settle();
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        // The expected value is built as the MD5 of the Base64 text, the same form the login
        // sends.
        assertEquals(Utils.getMD5(Base64.encode("xyz789".getBytes())), My.member("13800138000").get("password"));
    }
}
