package com.melranex.bgy_my;

import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_my.entity.GusetInfo;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the tests of the my tab share: a logged-in member, and the member's row on the server. */
final class My {

    /** Logs in on the server and keeps the login as the login dialog does (USER_INFO and the token). */
    static GusetInfo logIn(String mobile, String password) throws Exception {
        TestServer.pointApp();
        HttpURLConnection post = (HttpURLConnection) new URL(TestServer.url() + "/api/auth/login").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(new JSONObject().put("mobile", mobile)
                .put("password", Utils.getMD5(Base64.encode(password.getBytes()))).toString().getBytes(StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        GusetInfo login = JackJsonUtils.fromJson(reply.getJSONObject("data").toString(), GusetInfo.class);
        CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(login));
        BgyApplication.getInstance().setAccess_token(login.access_token);
        return login;
    }

    /** The seed member 13800138000 logged in; it holds an open reservation. */
    static GusetInfo logIn() throws Exception {
        return logIn("13800138000", "abc123");
    }

    /** The member's row on the server (seed.json as changed in this run); a test that changes it puts it back. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> member(String mobile) {
        for (Object row : (List<Object>) TestServer.data().get("members")) {
            if (mobile.equals(((Map<String, Object>) row).get("mobile"))) {
                return (Map<String, Object>) row;
            }
        }
        return null;
    }

    /** A copy of the member's row, to put back with restore when the test is over. */
    static Map<String, Object> keep(String mobile) {
        return new HashMap<>(member(mobile));
    }

    @SuppressWarnings("unchecked")
    static void restore(Map<String, Object> kept) {
        Map<String, Object> row = null;
        for (Object o : (List<Object>) TestServer.data().get("members")) {
            row = kept.get("memberId").equals(((Map<String, Object>) o).get("memberId")) ? (Map<String, Object>) o : row;
        }
        row.clear();
        row.putAll(kept);
    }

    /** The message of the app's dialog shown last (CustomDialog). */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id)).getText().toString();
    }

    /** Taps the positive button of the app's dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_tv_id).performClick();
    }
}
