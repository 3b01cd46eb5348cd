/*
 * Logs the seed member in for a detail-screen test. It taps a view that needs a login and finds
 * the login sheet the tap attached. It then fills in the phone, the password and the verification
 * code issued for the captcha key prefix since the tap, and submits.
 */
package com.melranex.bgy_floats.float_detail;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_my.BgyLoginFragment;

/** What the tests of the detail screens share: logging in through the sheet a screen opens. */
final class Details {

    /** Taps the view that needs a login, then logs the seed member in on the sheet it opens. */
    static void tapAndLogIn(AppCompatActivity screen, int id) {
        // Both cache values are set before the tap, so they are in place when the sheet opens.
        CacheManager.setBooleanValue("agree", true);
        CacheManager.setNumberLogins("13800138000");
        // The time is taken just before the tap and handed to issuedCode together with the key
        // prefix when the code field is filled.
        long asked = System.currentTimeMillis();
        screen.findViewById(id).performClick();
        TestServer.settle();
        View sheet = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The loop keeps the view of the last BgyLoginFragment in the list; the fill steps
            // that follow rely on the tap having attached one.
            sheet = f instanceof BgyLoginFragment ? f.getView() : sheet;
        }
        ((EditText) sheet.findViewById(R.id.user_name)).setText("13800138000");
        ((EditText) sheet.findViewById(R.id.user_psw)).setText("abc123");
        ((EditText) sheet.findViewById(R.id.et_valid_code)).setText(TestServer.issuedCode("captcha:apiLogin:", asked));
        sheet.findViewById(R.id.login_btn).performClick();
        TestServer.settle();
    }
}
