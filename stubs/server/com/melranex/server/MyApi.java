/*
 * Part of the replacement of the app's backend (see ApiServer): the logged-in member's details for
 * the "my" tab.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class MyApi {

    static void register(ApiServer server) {
        server.api("/member/getMemberDetail", true, c -> {
            List<JSONObject> reservations = c.store.rows("reservations", "memberId", c.member.get("memberId"));
            return new JSONObject(true).fluentPut("detail", AuthApi.member(c.member)).fluentPut("reservationId",
                    reservations.isEmpty() ? null : reservations.get(reservations.size() - 1).getString("reservationId"));
        });
    }
}
