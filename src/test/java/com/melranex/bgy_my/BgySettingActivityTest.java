/*
 * Covers the settings screen in two ways. The first test builds the screen alone and checks its
 * own rows: the version label, the about page, account security and cache clearing. The second
 * test opens it from MainActivity's my tab and logs out from it. That test shares the logged-in
 * member with the server through My and checks that the tab's header changes once settings
 * finishes.
 */
package com.melranex.bgy_my;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_webview.BgyWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BgySettingActivityTest {
    /**
     * Only the logout test builds MainActivity; it is kept in a field so stop can destroy it after
     * that test.
     */
    private ActivityController<MainActivity> main;

    @After
    public void stop() {
        if (main != null) {
            main.destroy();
        }
    }

    @Test
    public void itShowsTheVersionOpensAboutAndSecurityAndClearsTheCache() throws Exception {
        TestServer.pointApp();
        BgySettingActivity settings = Robolectric.buildActivity(BgySettingActivity.class).setup().get();
        // Only the end of the label is checked, so any text before the version passes.
        assertTrue(((TextView) settings.findViewById(R.id.act_preson_info_edit_version_tv)).getText().toString().endsWith("1.0.0"));

        settings.findViewById(R.id.bgy_own_ll).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        // The about url is expected under TestServer.url(), the address the test server is reached
        // at.
        assertEquals(TestServer.url() + "/h5/member/about", about.getStringExtra(BgyWebViewActivity.BGYURL));
        settings.findViewById(R.id.act_preson_aq_layout).performClick();
        assertEquals(AccountSecurityActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A file in the image cache directory gives the clear-cache row something to remove; the
        // check is that the whole directory is gone, not just the file.
        File cached = new File(settings.getCacheDir(), "image_manager_disk_cache/picture.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.act_preson_info_edit_phone_layout).performClick();
        assertFalse(cached.getParentFile().exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOutClearsTheMemberAndTheTabAsksForTheLogin() throws Exception {
        My.logIn();
        // checkType 4 is the same extra the cancellation test expects when the app returns to
        // MainActivity; with it the started activity shows bgy_member_tv holding the member's
        // name.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("checkType", 4)).setup();
        TestServer.settle();
        TextView header = (TextView) main.get().findViewById(R.id.bgy_member_tv);
        assertEquals("小张", header.getText().toString());

        main.get().findViewById(R.id.bgy_set_btn).performClick();
        BgySettingActivity settings = Robolectric.buildActivity(BgySettingActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.modity_btn).performClick();
        // The logout button asks first, and confirming in the app's custom dialog performs the
        // logout.
        My.confirm();
        assertNull(GusetInfo.getInstance());
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The header view fetched before the logout is read again, so the tab updated that same
        // view after settings finished with RESULT_OK.
        assertEquals("登录/注册", header.getText().toString());
    }
}
