/*
 * Part of the replacement of the app's backend (see ApiServer): the services on offer (their H5
 * pages at /h5/service?id=) and the logged-in member's rent reservations, which the service tab
 * offers as the places to repair or clean.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ServiceApi {

    static void register(ApiServer server) {
        server.api("/cms/getAvailableService", false, c -> {
            JSONObject urls = new JSONObject(true);
            for (JSONObject s : c.store.rows("services", "available", true)) {
                urls.put(s.getString("key"), "/h5/service?id=" + s.get("id"));
            }
            return urls;
        });
        server.api("/reservation/getRentReservation", true, c -> {
            List<JSONObject> reservations = new ArrayList<>();
            for (JSONObject r : c.store.rows("reservations", "memberId", c.member.get("memberId"))) {
                reservations.add(reservation(c.store, r));
            }
            return new JSONObject().fluentPut("reservations", reservations);
        });
        server.page("/h5/service", "text/html;charset=utf-8", c -> {
            JSONObject s = c.store.row("services", "id", c.arg("id"));
            return s == null ? null : ApiServer.html(s.getString("name"), s.getString("body"));
        });
    }

    /** BgyServiceEntity: the reservation with its room's number, hotel and address. */
    static JSONObject reservation(Store store, JSONObject r) {
        JSONObject room = store.row("rooms", "roomId", r.get("roomId"));
        JSONObject hotel = HomeApi.hotelOf(store, room);
        return Store.pick(r, "reservationId", "roomId", "bookerName", "bookerPhone", "status")
                .fluentPut("roomNo", room.getString("roomNo"))
                .fluentPut("hotelId", hotel.get("hotelId"))
                .fluentPut("hotelName", hotel.getString("hotelName"))
                .fluentPut("hotelAddress", hotel.getString("address"));
    }
}
