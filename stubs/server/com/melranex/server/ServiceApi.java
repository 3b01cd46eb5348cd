/*
 * Part of the replacement of the app's backend (see ApiServer): the services on offer (their H5
 * pages at /h5/service?id=), the logged-in member's rent reservations, which the service tab
 * offers as the places to repair or clean, and the repair (bizType 1) and cleaning (2) orders the
 * member places there, with the member's H5 lists of them.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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
        server.api("/service/searchServiceProductTypes", true, c -> new JSONObject()
                .fluentPut("products", c.store.rows("serviceProducts", "bizType", c.arg("bizType"))));
        server.api("/service/addService", true, c -> {
            JSONObject r = c.store.row("reservations", "reservationId", c.arg("reservationId"));
            JSONObject product = c.store.row("serviceProducts", "productId", c.arg("productId"));
            if (r == null || !r.getString("memberId").equals(c.member.getString("memberId"))) {
                throw new ApiServer.Refusal(1, "请选择服务地点");
            } else if (product == null) {
                throw new ApiServer.Refusal(1, "请选择服务类型");
            } else if (c.arg("bookingTime") == null || c.arg("bookingTime").isEmpty()) {
                throw new ApiServer.Refusal(1, "请选择服务时间");
            } else if (c.arg("guestTelNo") == null || !c.arg("guestTelNo").matches("1\\d{10}")) {
                throw new ApiServer.Refusal(1, "手机号格式不正确");
            }
            JSONObject order = reservation(c.store, r).fluentPut("memberId", c.member.get("memberId"))
                    .fluentPut("serviceId", String.valueOf(60001 + c.store.rows("serviceOrders", null, null).size()))
                    .fluentPut("bizType", product.getString("bizType")).fluentPut("productId", product.get("productId"))
                    .fluentPut("deviceName", product.getString("bizProductName")).fluentPut("bookerPhone", c.arg("guestTelNo"))
                    .fluentPut("remark", c.arg("dealRemark")).fluentPut("time", c.arg("bookingTime")).fluentPut("status", "1")
                    .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.store.add("serviceOrders", order);
            return new JSONObject().fluentPut("reservations", Collections.singletonList(order));
        });
        server.api("/service/searchServiceList", true, c -> c.page("reservations", orders(c, c.arg("bizType"))));
        server.page("/h5/member/toMyRepairPage", "text/html;charset=utf-8", c -> ordersPage(c, "1", "我的报修"));
        server.page("/h5/member/toMyCleaningPage", "text/html;charset=utf-8", c -> ordersPage(c, "2", "我的保洁"));
        server.page("/h5/service", "text/html;charset=utf-8", c -> {
            JSONObject s = c.store.row("services", "id", c.arg("id"));
            return s == null ? null : ApiServer.html(s.getString("name"), s.getString("body"));
        });
    }

    /** The member's orders of the bizType (all of them for none), newest first. */
    private static List<JSONObject> orders(ApiServer.Call c, String bizType) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject o : c.store.rows("serviceOrders", "memberId", c.member.get("memberId"))) {
            if (bizType == null || bizType.equals(o.getString("bizType"))) {
                orders.add(0, o);
            }
        }
        return orders;
    }

    /** The member's H5 list of orders; the web view sends the token in the access_token header. */
    private static byte[] ordersPage(ApiServer.Call c, String bizType, String title) {
        if (c.member == null) {
            return ApiServer.html(title, "请先登录");
        }
        List<String> rows = new ArrayList<>();
        for (JSONObject o : orders(c, bizType)) {
            rows.add(o.getString("hotelName") + o.getString("roomNo") + " · " + o.getString("deviceName") + " · "
                    + o.getString("time") + " · " + o.getString("bookerPhone") + (o.getString("remark") == null ? "" : " · " + o.getString("remark")));
        }
        return ApiServer.html(title, rows.isEmpty() ? new String[]{"暂无记录"} : rows.toArray(new String[0]));
    }

    /** BgyServiceEntity: the reservation with its room's number, hotel and address. */
    static JSONObject reservation(Store store, JSONObject r) {
        JSONObject room = store.row("rooms", "roomId", r.get("roomId"));
        JSONObject hotel = HomeApi.hotelOf(store, room);
        return Store.pick(r, "reservationId", "reservationNo", "roomId", "bookerName", "bookerPhone", "status")
                .fluentPut("roomNo", room.getString("roomNo"))
                .fluentPut("hotelId", hotel.get("hotelId"))
                .fluentPut("hotelName", hotel.getString("hotelName"))
                .fluentPut("hotelAddress", hotel.getString("address"));
    }
}
