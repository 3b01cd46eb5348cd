/*
 * Part of the replacement of the app's backend (see ApiServer): login, register, passwords and the
 * codes that guard them. The app sends a password as the MD5 hex of its Base64 (BgyLoginFragment,
 * FristLoginDialog), and the members are kept with their passwords in that form. A login issues a
 * new token, which the app then sends in the access_token header. A captcha image is drawn per
 * request and its digits are remembered per rmd; an SMS code is issued per number and expires.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

final class AuthApi {

    /** How long an SMS code stays good. */
    static final long SMS_TTL = TimeUnit.MINUTES.toMillis(5);

    static void register(ApiServer server) {
        // the highest member id given: a cancelled member's id is never given again
        int[] lastId = {10000};
        for (JSONObject m : server.store.rows("members", null, null)) {
            m.put("password", digest(m.getString("password")));
            lastId[0] = Math.max(lastId[0], m.getIntValue("memberId"));
        }
        server.page("/api/auth/validcode", "image/png", AuthApi::captcha);
        server.api("/auth/checkValidCode", false, c -> {
            String issued = c.store.codes.remove("captcha:" + c.arg("validateType") + ":" + c.arg("rmd"));
            if (issued == null || !issued.split(" ")[0].equals(c.arg("validateCode"))) {
                throw new ApiServer.Refusal(1, "图形验证码错误");
            }
            return new JSONObject();
        });
        server.api("/common/sendMessage", false, c -> {
            String mobile = c.arg("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new ApiServer.Refusal(1, "手机号格式不正确");
            }
            String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
            c.store.codes.put("sms:" + mobile, code + " " + System.currentTimeMillis());
            System.out.println("ApiServer: SMS to " + mobile + ": 验证码 " + code + "（" + c.arg("bizType") + "）");
            return new JSONObject();
        });
        server.api("/auth/login", false, c -> {
            JSONObject m = c.store.row("members", "mobile", c.arg("mobile"));
            if (m == null || !m.getString("password").equalsIgnoreCase(c.arg("password"))) {
                throw new ApiServer.Refusal(1, "手机号或密码错误");
            }
            return login(c, m);
        });
        server.api("/auth/dynamicLogin", false, c -> login(c, registered(c, smsChecked(c))));
        server.api("/auth/register", false, c -> {
            String mobile = smsChecked(c);
            if (c.store.row("members", "mobile", mobile) != null) {
                throw new ApiServer.Refusal(1, "该手机号已注册");
            }
            JSONObject m = new JSONObject(true).fluentPut("memberId", String.valueOf(++lastId[0])).fluentPut("mobile", mobile)
                    .fluentPut("password", c.arg("password")).fluentPut("levelName", "普通会员");
            c.store.add("members", m);
            return new JSONObject().fluentPut("member", member(m));
        });
        server.api("/auth/retrievePwd", false, c -> {
            JSONObject m = registered(c, smsChecked(c));
            m.put("password", c.arg("password"));
            m.remove("mustChangePassword");
            return new JSONObject().fluentPut("member", member(m));
        });
        server.api("/auth/resetPwd", true, c -> {
            if (!c.member.getString("password").equalsIgnoreCase(c.arg("password"))) {
                throw new ApiServer.Refusal(1, "原密码错误");
            }
            c.member.put("password", c.arg("newPassword"));
            c.member.remove("mustChangePassword");
            return new JSONObject().fluentPut("detail", member(c.member));
        });
    }

    /** GusetInfo: a new token for the member; 413 while its password must be changed first. */
    private static JSONObject login(ApiServer.Call c, JSONObject m) {
        if (m.getBooleanValue("mustChangePassword")) {
            throw new ApiServer.Refusal(413, "密码过于简单，请先修改密码");
        }
        return new JSONObject(true).fluentPut("member", member(m))
                .fluentPut("access_token", c.store.login(m))
                .fluentPut("loginId", m.getString("memberId"))
                .fluentPut("token_type", "bearer")
                .fluentPut("expires_in", "7200");
    }

    /** The mobile of the request, once its validateCode is the live SMS code issued to it (used up then). */
    static String smsChecked(ApiServer.Call c) {
        String mobile = c.arg("mobile");
        String issued = c.store.codes.get("sms:" + mobile);
        if (issued == null || !issued.split(" ")[0].equals(c.arg("validateCode"))) {
            throw new ApiServer.Refusal(1, "短信验证码错误");
        }
        if (System.currentTimeMillis() - Long.parseLong(issued.split(" ")[1]) > SMS_TTL) {
            throw new ApiServer.Refusal(1, "短信验证码已过期，请重新获取");
        }
        c.store.codes.remove("sms:" + mobile);
        return mobile;
    }

    private static JSONObject registered(ApiServer.Call c, String mobile) {
        JSONObject m = c.store.row("members", "mobile", mobile);
        if (m == null) {
            throw new ApiServer.Refusal(1, "该手机号未注册");
        }
        return m;
    }

    /** A PNG of four random digits, remembered under the captcha's type and rmd. */
    private static byte[] captcha(ApiServer.Call c) {
        String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        c.store.codes.put("captcha:" + c.query.get("vtype") + ":" + c.query.get("rmd"), code + " " + System.currentTimeMillis());
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xf2f2f2));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x1a5276));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            g.drawString(code.substring(i, i + 1), 12 + i * 26, 34 + (i % 2 == 0 ? -3 : 3));
        }
        g.dispose();
        return CommonApi.png(img);
    }

    /** Member: the member's row without its password. */
    static JSONObject member(JSONObject m) {
        JSONObject view = new JSONObject(true);
        view.putAll(m);
        view.remove("password");
        view.remove("mustChangePassword");
        return view;
    }

    private static String digest(String password) {
        return ApiServer.md5(Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
    }
}
