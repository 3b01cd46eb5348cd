/*
 * Part of the replacement of the app's backend (see ApiServer): login. The app sends the password
 * as the MD5 hex of its Base64 (BgyLoginFragment, FristLoginDialog); a login issues a new token,
 * which the app then sends in the access_token header.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

final class AuthApi {

    static void register(ApiServer server) {
        server.api("/auth/login", false, c -> {
            JSONObject m = c.store.row("members", "mobile", c.arg("mobile"));
            if (m == null || !digest(m.getString("password")).equalsIgnoreCase(c.arg("password"))) {
                throw new ApiServer.Refusal(1, "手机号或密码错误");
            }
            return new JSONObject(true).fluentPut("member", member(m))
                    .fluentPut("access_token", c.store.login(m))
                    .fluentPut("loginId", m.getString("memberId"))
                    .fluentPut("token_type", "bearer")
                    .fluentPut("expires_in", "7200");
        });
    }

    /** Member: the member's row without its password. */
    static JSONObject member(JSONObject m) {
        JSONObject view = new JSONObject(true);
        view.putAll(m);
        view.remove("password");
        return view;
    }

    private static String digest(String password) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(Base64.getEncoder().encode(password.getBytes(StandardCharsets.UTF_8)));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
