/*
 * Helpers shared by the my-tab tests: they log a member in, find and restore that member's row in
 * the test server's data, and read or confirm the app's last CustomDialog. The rows are the live
 * maps in TestServer.data(), so changes made through them are seen by the server.
 */
package com.melranex.bgy_my;

import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_my.entity.GusetInfo;

import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the tests of the my tab share: a logged-in member, and the member's row on the server. */
final class My {

    /** Logs in on the server and keeps the login as the login dialog does (USER_INFO and the token). */
    static GusetInfo logIn(String mobile, String password) {
        TestServer.login(mobile, password);
        return GusetInfo.getInstance();
    }

    /** The seed member 13800138000 logged in; it holds an open reservation. */
    static GusetInfo logIn() {
        return logIn("13800138000", "abc123");
    }

    /** The member's row on the server (seed.json as changed in this run); a test that changes it puts it back. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> member(String mobile) {
        // Scans the members list in order by mobile and returns null when no row matches.
        for (Object row : (List<Object>) TestServer.data().get("members")) {
            if (mobile.equals(((Map<String, Object>) row).get("mobile"))) {
                return (Map<String, Object>) row;
            }
        }
        return null;
    }

    /** A copy of the member's row, to put back with restore when the test is over. */
    static Map<String, Object> keep(String mobile) {
        // Makes a shallow copy, so nested values are shared with the live row; a mobile with no
        // row makes the HashMap constructor throw NullPointerException.
        return new HashMap<>(member(mobile));
    }

    @SuppressWarnings("unchecked")
    static void restore(Map<String, Object> kept) {
        // The last row whose memberId equals the kept one is refilled in place with clear and then
        // putAll, so the list keeps the same map object. With no match, row stays null and clear
        // throws.
        Map<String, Object> row = null;
        for (Object o : (List<Object>) TestServer.data().get("members")) {
            row = kept.get("memberId").equals(((Map<String, Object>) o).get("memberId")) ? (Map<String, Object>) o : row;
        }
        row.clear();
        row.putAll(kept);
    }

    /** The message of the app's dialog shown last (CustomDialog). */
    static String dialogText() {
        // Reads the message view of the latest dialog, and throws when that dialog lacks the
        // custom dialog's message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id)).getText().toString();
    }

    /** Taps the positive button of the app's dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_tv_id).performClick();
    }
}
