/*
 * Part of the replacement of the app's backend (see ApiServer): the logged-in member for the "my"
 * tab – details, profile fields, portrait (served back at /img/portrait/), account cancellation – the
 * H5 pages the tab opens, each drawn from the member's stored rows, and the last version's package.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MyApi {

    /** The profile fields /member/updateMemberInfo takes as they are sent. */
    private static final String[] FIELDS = {"name", "nickName", "idType", "idNo", "birthday", "sex"};

    /** H5 page -> its title and the table of the member's rows it lists; repairs and cleanings are ServiceApi's. */
    private static final String[][] PAGES = {
            {"/h5/member/toMyCollectionPage", "我的收藏", "collections"},
            {"/h5/lookRoom/myLookRooms", "我的约看", "lookRooms"},
            {"/h5/reservation/myReservations", "我的订单", "reservations"},
            {"/h5/member/toMyCouponsPage", "我的卡包", "coupons"},
            {"/h5/device/myDoorLocks", "智能门锁", "doorLocks"},
            {"/h5/bill/myBills", "我的账单", "bills"},
            {"/h5/myActivitys", "我的活动", "activityApplies"},
            {"/h5/member/toComplainPage", "投诉建议", "complaints"},
            {"/h5/member/toMyAddressPage", "常用地址", "addresses"},
            {"/h5/member/toMyInvoicePage", "常用发票", "invoices"},
    };

    static void register(ApiServer server) {
        server.api("/member/getMemberDetail", true, c -> {
            List<JSONObject> reservations = reservations(c);
            return new JSONObject(true).fluentPut("detail", AuthApi.member(c.member)).fluentPut("reservationId",
                    reservations.isEmpty() ? null : reservations.get(reservations.size() - 1).getString("reservationId"));
        });
        server.api("/member/updateMemberInfo", true, c -> {
            if (c.body.containsKey("mobile")) {
                if (c.store.row("members", "mobile", c.arg("mobile")) != null) {
                    throw new ApiServer.Refusal(1, "该手机号已注册");
                }
                c.member.put("mobile", AuthApi.smsChecked(c));
            }
            for (String field : FIELDS) {
                if (c.body.containsKey(field)) {
                    c.member.put(field, c.arg(field));
                }
            }
            return new JSONObject().fluentPut("member", AuthApi.member(c.member));
        });
        Map<String, byte[]> portraits = new HashMap<>();
        server.api("/member/changePortrait", true, c -> {
            String path = "/img/portrait/" + c.member.getString("memberId") + "-" + (portraits.size() + 1) + "." + c.arg("imgType");
            portraits.put(path, Base64.getMimeDecoder().decode(c.arg("img")));
            c.member.put("headPortrait", path);
            return new JSONObject().fluentPut("member", AuthApi.member(c.member));
        });
        server.page("/img/portrait/", "image/jpeg", c -> portraits.get(c.path));
        server.api("/reservation/checkReservationLogOff", true, c -> new JSONObject().fluentPut("status", mayLeave(c)));
        // the code was sent to the member's mobile (bizType dynamicLogin); the account goes with its password
        server.api("/auth/logOff", true, c -> {
            if (!c.member.getString("mobile").equals(c.arg("mobile"))) {
                throw new ApiServer.Refusal(1, "只能注销当前登录的账号");
            }
            AuthApi.smsChecked(c);
            if (!c.member.getString("password").equalsIgnoreCase(c.arg("password"))) {
                throw new ApiServer.Refusal(1, "密码错误");
            }
            boolean leave = mayLeave(c);
            if (leave) {
                c.store.remove("members", c.member);
            }
            return new JSONObject().fluentPut("status", leave);
        });
        server.page("/h5/member/about", "text/html;charset=utf-8", c -> ApiServer.html("关于我们",
                "当前版本 " + c.store.get("version").getString("verCode"), c.store.get("version").getString("description")));
        // the installation package of the last version (/sys/getLastVersion): a stand-in of 64 KB naming it
        server.page("/download/", "application/vnd.android.package-archive", c -> {
            String line = "package " + c.store.get("version").getString("verCode") + "\n";
            return c.path.equals(c.store.get("version").getString("url"))
                    ? line.repeat(65536 / line.length() + 1).substring(0, 65536).getBytes(StandardCharsets.UTF_8) : null;
        });
        for (String[] page : PAGES) {
            server.page(page[0], "text/html;charset=utf-8", c -> ApiServer.html(page[1], rows(c, page[2])));
        }
        server.page("/h5/contract/myContracts", "text/html;charset=utf-8", c -> ApiServer.html("我的合同", contracts(c)));
        server.page("/h5/service/toMyHouseKeeperPage", "text/html;charset=utf-8", c -> ApiServer.html("我的管家", stewards(c)));
    }

    /**
     * The member's signed contracts and, while the contract switch (globalParam.eContractFlag) is on, a signContact
     * link for each reservation not signed yet, which the app's web view hands to its contract screen.
     */
    private static String[] contracts(ApiServer.Call c) {
        List<String> out = new ArrayList<>();
        for (JSONObject r : reservations(c)) {
            JSONObject place = ServiceApi.reservation(c.store, r);
            JSONObject e = c.store.row("econtracts", "reservationId", r.getString("reservationId"));
            String name = "订单 " + r.getString("reservationNo") + "，" + place.getString("hotelName") + " " + place.getString("roomNo") + "房";
            if (e != null && e.getIntValue("status") == 3) {
                out.add(name + "，已于 " + e.getString("signedAt") + " 签署");
            } else if (c.store.get("globalParam").getIntValue("eContractFlag") == 1) {
                out.add(name + "，<a href=\"/h5/contract/signContact?reservationId=" + r.getString("reservationId") + "\">签署合同</a>");
            }
        }
        return out.isEmpty() ? rows(c, null) : out.toArray(new String[0]);
    }

    /** The steward of each apartment the member has a reservation in, as the seed gives the apartment. */
    private static String[] stewards(ApiServer.Call c) {
        Set<String> out = new LinkedHashSet<>();
        for (JSONObject r : reservations(c)) {
            JSONObject hotel = HomeApi.hotelOf(c.store, c.store.row("rooms", "roomId", r.get("roomId")));
            String tel = hotel.getString("stewardTel");
            String desc = hotel.getString("stewardDesc");
            out.add(hotel.getString("hotelName") + "：" + hotel.getString("stewardName")
                    + (tel == null ? "" : "，<a href=\"tel:" + tel + "\">" + tel + "</a>") + (desc == null ? "" : "，" + desc));
        }
        return out.isEmpty() ? rows(c, null) : out.toArray(new String[0]);
    }

    /** The logged-in member's reservations; none without a member. */
    private static List<JSONObject> reservations(ApiServer.Call c) {
        return c.member == null ? new ArrayList<JSONObject>() : c.store.rows("reservations", "memberId", c.member.get("memberId"));
    }

    /** Whether the member may close the account: no reservation still open (status 1, as booked). */
    static boolean mayLeave(ApiServer.Call c) {
        for (JSONObject r : reservations(c)) {
            if ("1".equals(r.getString("status"))) {
                c.message = "您还有未完成的订单，暂不能注销账号";
                return false;
            }
        }
        return true;
    }

    /** One paragraph per row of the member's in the table (its fields), or why there is none. */
    private static String[] rows(ApiServer.Call c, String table) {
        if (c.member == null) {
            return new String[]{"请先登录"};
        }
        List<String> out = new ArrayList<>();
        for (JSONObject row : table == null ? new ArrayList<JSONObject>() : c.store.rows(table, "memberId", c.member.get("memberId"))) {
            StringBuilder sb = new StringBuilder();
            row.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : "，").append(k).append("：").append(v));
            out.add(sb.toString());
        }
        if (out.isEmpty()) {
            out.add(c.member.getString("mobile") + " 暂无记录");
        }
        return out.toArray(new String[0]);
    }
}
