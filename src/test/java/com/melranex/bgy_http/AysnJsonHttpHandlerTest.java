package com.melranex.bgy_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import com.melranex.bgy_my.entity.LoginOutData;
import com.melranex.bgy_my.presenter.BgyLoginPresenter;
import com.melranex.bgy_my.presenter.BgyModifyPasswordPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The replies that AysnJsonHttpHandler handles itself instead of the presenter. */
@RunWith(RobolectricTestRunner.class)
public class AysnJsonHttpHandlerTest {

    private LoginOutData loggedOut;

    @Subscribe
    public void onEvent(LoginOutData event) {
        loggedOut = event;
    }

    @Test
    public void loginOnAnotherDevice_logsThisOneOut() throws Exception {
        TestServer.pointApp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<GusetInfo> logins = new ArrayList<>();
        BgyLoginPresenter presenter = new BgyLoginPresenter(activity, null, new BgyLoginPresenter.OnGetMemberListener() {
            @Override
            public void onGetMember(GusetInfo info) {
                logins.add(info);
            }

            @Override
            public void onGetMemberFailded(String message) {
            }
        });
        String password = Utils.getMD5(Base64.encode("abc123".getBytes()));
        JSONObject credentials = new JSONObject().put("mobile", "13800138000").put("password", password);
        presenter.login(credentials);
        TestServer.settle();
        CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(logins.get(0)));
        CacheManager.setStringValue("loginInformation", credentials.toString());
        BgyApplication.getInstance().setAccess_token(logins.get(0).access_token);
        presenter.login(credentials); // the other device
        TestServer.settle();

        EventBus.getDefault().register(this);
        new BgyModifyPasswordPresenter(activity, null, new BgyModifyPasswordPresenter.OnGetModifySuccessListener() {
            @Override
            public void onGetMemberSuccess(boolean modified) {
                throw new AssertionError("changed with a superseded token");
            }

            @Override
            public void onGetMemberFailded(String errorMsg) {
            }
        }).modifyPassword(new JSONObject(credentials.toString()).put("newPassword", password));
        TestServer.settle();
        assertNotNull(loggedOut);
        EventBus.getDefault().unregister(this);

        assertNull(GusetInfo.getInstance());
        assertEquals("", CacheManager.getStringValue("loginInformation", ""));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id);
        assertTrue(message.getText().toString().startsWith("发现该账号在其他设备已经登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_tv_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BgyLoginFragment));
    }
}
