/*
 * Checks that a reply saying the account is logged in elsewhere is handled inside the HTTP reply
 * handler, not by the presenter. The test logs in twice through BgyLoginPresenter with the same
 * credentials, so the first session is the older one. It then stores that first login as the
 * current user and posts LoginEventData, so the "my" tab requests the member with it. The handler
 * must clear the member and the saved credentials, show its dialog and leave the tab asking for a
 * login. TestServer.settle follows each step, so every request and its follow-ups are answered
 * before the next step.
 */
package com.melranex.bgy_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.presenter.BgyLoginPresenter;
import com.melranex.bgy_service.entity.LoginEventData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The replies that AysnJsonHttpHandler handles itself instead of the presenter. */
@RunWith(RobolectricTestRunner.class)
public class AysnJsonHttpHandlerTest {

    @Test
    public void loginOnAnotherDevice_logsThisOneOut() throws Exception {
        // Runs before the activity is built, so the requests the activity makes during setup
        // already go to TestServer.
        TestServer.pointApp();
        // A checkType of 4 opens MainActivity on its "my" tab, the same way the other tests use
        // it.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("checkType", 4)).setup();
        final List<GusetInfo> logins = new ArrayList<>();
        // The listener only collects the members that successful logins return; failures are
        // ignored because this test needs two successes.
        BgyLoginPresenter presenter = new BgyLoginPresenter(host.get(), null, new BgyLoginPresenter.OnGetMemberListener() {
            @Override
            public void onGetMember(GusetInfo info) {
                logins.add(info);
            }

            @Override
            public void onGetMemberFailded(String message) {
            }
        });
        // The password is sent as the MD5 of its Base64 text, the form the server stores and the
        // other tests compare against.
        JSONObject credentials = new JSONObject().put("mobile", "13800138000").put("password", Utils.getMD5(Base64.encode("abc123".getBytes())));
        presenter.login(credentials); // this device
        TestServer.settle();
        // After this second login, logins holds two members; only the first, whose session the
        // second one replaced, is used below.
        presenter.login(credentials); // then another one
        TestServer.settle();
        // Writing the first login's member, credentials and token by hand makes the app act as the
        // device whose session was replaced.
        CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(logins.get(0)));
        CacheManager.setStringValue("loginInformation", credentials.toString());
        BgyApplication.getInstance().setAccess_token(logins.get(0).access_token);
        EventBus.getDefault().post(new LoginEventData()); // as the login sheet does: the "my" tab fetches the member
        TestServer.settle();

        // Both the member and the saved loginInformation are gone, so the re-login with saved
        // credentials that HttpUtilsTest exercises cannot follow.
        assertNull(GusetInfo.getInstance());
        assertEquals("", CacheManager.getStringValue("loginInformation", ""));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id);
        assertTrue(message.getText().toString().startsWith("发现该账号在其他设备已经登录"));
        host.get().findViewById(R.id.bgy_set_btn).performClick(); // the "my" tab heard LoginOutData: it asks for a login
        TestServer.settle();
        // No activity starts: the tap opens the login sheet as a fragment, which the loop below
        // finds by type.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        boolean loginSheet = false;
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            loginSheet |= f instanceof BgyLoginFragment;
        }
        assertTrue(loginSheet);
        // Destroying the activity lets its screens unregister from EventBus, which outlives the
        // test.
        host.pause().stop().destroy();
    }
}
