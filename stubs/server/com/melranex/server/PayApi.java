/*
 * Part of the replacement of the app's backend (see ApiServer): viewings and reservations of the
 * logged-in member, the booking choices (lease months, pay periods and their prices, ID types), the
 * pay channels, and payment orders for the channel the app picks (Alipay order text or WeChat
 * parameters, or an order of the cashier, see CashierApi). Payments are never confirmed here: the
 * pay SDKs are stand-ins that answer unpaid.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class PayApi {

    private static final String[] CHECK_IN = {"着急入住", "两周内", "一个月内", "一个月后"};

    static void register(ApiServer server) {
        server.api("/lookRoom/addLookRoom", true, PayApi::lookRoom);
        server.api("/hotel/getRentMonthsList", false, c -> {
            JSONArray months = new JSONArray();
            for (Object n : c.store.get("booking").getJSONArray("rentMonths")) {
                months.add(new JSONObject(true).fluentPut("rentMonthsName", n + "个月").fluentPut("rentMonths", n));
            }
            return new JSONObject().fluentPut("rentMonthsList", months);
        });
        server.api("/common/getIdTypeList", false, c -> new JSONObject().fluentPut("idTypes", c.store.rows("idTypes", null, null)));
        server.api("/hotel/getRoomPrice", true, c -> {
            JSONObject booking = c.store.get("booking");
            return new JSONObject(true).fluentPut("paymentTypes", paymentTypes(c.store, room(c, c.arg("roomId")), c.intArg("monthCount", 0)))
                    .fluentPut("reservationRule", booking.getString("rule"))
                    .fluentPut("html", booking.getString("html"))
                    .fluentPut("depositHtml", booking.getString("depositHtml"));
        });
        server.api("/reservation/addReservation", true, PayApi::reserve);
        server.api("/reservation/getPayInfoByReservationId", true, c -> booking(c.store, reservation(c, "reservationId", c.arg("reservationId"))));
        server.api("/channel/getAllChannelList", true, c -> new JSONObject().fluentPut("channels", c.store.rows("payChannels", null, null)));
        server.api("/pay/create_order", true, PayApi::order);
        server.api("/life/pay/create_order", true, PayApi::order);
        server.api("/ment/pay/create_order", true, PayApi::order);
        server.api("/bh/createBhOrder", true, PayApi::cashierOrder);
        server.page("/h5/convention", "text/html;charset=utf-8", c -> ApiServer.html("租约条款",
                c.store.get("booking").getString("convention"), "1".equals(c.query.get("pay")) ? payLink(c) : ""));
        server.page("/h5/reservation/deposit", "text/html;charset=utf-8", c -> ApiServer.html("定金支付",
                c.store.get("booking").getString("depositHtml"), payLink(c)));
    }

    /** The link of a reservation's page to its payment, which the app's web view hands to its pay screen. */
    private static String payLink(ApiServer.Call c) {
        return "<a href=\"/h5/bill/toBillPaySuc?reservationId=" + c.query.get("reservationId") + "\">同意并支付</a>";
    }

    /** BgyLookRoomResponse: books a viewing of the room, the room type ("-1": any) or the hotel. */
    private static Object lookRoom(ApiServer.Call c) {
        String name = c.arg("guestUsername");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiServer.Refusal(1, "请输入联系人姓名！");
        }
        phone(c.arg("guestTelNo"));
        int day = c.intArg("lastCheckInDay", -1);
        if (day < 0 || day >= CHECK_IN.length) {
            throw new ApiServer.Refusal(1, "请选择入住日！");
        }
        Date when = date("yyyy-MM-dd HH:mm", c.arg("bookingDateStr"));
        if (when == null || when.before(new Date(System.currentTimeMillis() - 60000))) {
            throw new ApiServer.Refusal(1, "请选择正确的看房时间");
        }
        JSONObject r = c.store.row("rooms", "roomId", c.arg("roomId"));
        JSONObject rt = c.store.row("roomTypes", "roomTypeId", r != null ? r.get("roomTypeId") : c.arg("roomTypeId"));
        JSONObject h = rt != null ? HomeApi.hotelOf(c.store, rt) : c.store.row("hotels", "hotelId", c.arg("hotelId"));
        if (h == null) {
            throw new ApiServer.Refusal(1, "请选择要看的房源");
        }
        JSONObject look = c.store.add("lookRooms", new JSONObject(true)
                .fluentPut("bookingNo", "L" + (100001 + c.store.rows("lookRooms", null, null).size()))
                .fluentPut("memberId", c.member.getString("memberId")).fluentPut("hotelId", h.get("hotelId"))
                .fluentPut("roomTypeId", rt == null ? null : rt.get("roomTypeId")).fluentPut("roomId", r == null ? null : r.get("roomId"))
                .fluentPut("guestUsername", name.trim()).fluentPut("guestTelNo", c.arg("guestTelNo").trim())
                .fluentPut("bookingDateStr", c.arg("bookingDateStr")).fluentPut("lastCheckInDay", CHECK_IN[day]).fluentPut("status", "1"));
        return new JSONObject().fluentPut("lookRoom", new JSONObject(true).fluentPut("bookingNo", look.getString("bookingNo"))
                .fluentPut("hotelName", h.getString("hotelName")).fluentPut("hotelTelNo", h.getString("telNo"))
                .fluentPut("roomTypeName", rt == null ? "不限" : rt.getString("roomTypeName"))
                .fluentPut("roomNo", r == null ? "不限" : r.getString("roomNo"))
                .fluentPut("bookingDateStr", look.getString("bookingDateStr")).fluentPut("statusName", "待看房"));
    }

    /** BgyBookEntityResponse: reserves a vacant room for the member; code 9 when it is let. */
    private static Object reserve(ApiServer.Call c) {
        JSONObject room = room(c, c.arg("roomId"));
        if (!"1".equals(room.getString("status"))) {
            throw new ApiServer.Refusal(9, "该房间已出租，请选择其他房间");
        }
        String name = c.arg("bookerName");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiServer.Refusal(1, "联系人姓名不能为空！");
        }
        phone(c.arg("bookerPhone"));
        if (c.store.row("idTypes", "idType", c.arg("idType")) == null || c.arg("idNo") == null || c.arg("idNo").trim().isEmpty()) {
            throw new ApiServer.Refusal(1, "请填写证件信息");
        }
        int months = c.intArg("rentMonths", 0);
        if (!c.store.get("booking").getJSONArray("rentMonths").contains(months)) {
            throw new ApiServer.Refusal(1, "请选择租期");
        }
        if (paymentType(c.store, room, months, c.intArg("payPeriodType", 0)) == null) {
            throw new ApiServer.Refusal(1, "请选择交租方式");
        }
        if (date("yyyy-MM-dd", c.arg("estimatedArrialTime")) == null) {
            throw new ApiServer.Refusal(1, "请选择入住日期");
        }
        int id = 50001 + c.store.rows("reservations", null, null).size();
        return booking(c.store, c.store.add("reservations", new JSONObject(true)
                .fluentPut("reservationId", String.valueOf(id)).fluentPut("memberId", c.member.getString("memberId"))
                .fluentPut("roomId", room.get("roomId")).fluentPut("bookerName", name.trim()).fluentPut("bookerPhone", c.arg("bookerPhone").trim())
                .fluentPut("status", "1").fluentPut("reservationNo", "R" + id).fluentPut("paymentNo", "P" + id)
                .fluentPut("idType", c.intArg("idType", 0)).fluentPut("idNo", c.arg("idNo").trim())
                .fluentPut("estimatedArrialTime", c.arg("estimatedArrialTime")).fluentPut("rentMonths", months)
                .fluentPut("payPeriodType", c.intArg("payPeriodType", 0)).fluentPut("flag", c.intArg("flag", 1) == 2 ? 2 : 1)
                .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))));
    }

    /** BgyPayInformationEntity: a payment order of the chosen channel for the member's payment (paymentNo) or order. */
    private static Object order(ApiServer.Call c) {
        JSONObject channel = c.store.row("payChannels", "channelId", c.arg("channelId"));
        JSONObject out = new JSONObject(true);
        if (channel == null || channel.getIntValue("state") != 0) {
            return out.fluentPut("retCode", "3003").fluentPut("retMsg", "该支付方式暂不可用");
        }
        BigDecimal amount = amount(c);
        String payOrderId = "PO" + (1000001 + c.store.rows("payOrders", null, null).size());
        c.store.add("payOrders", new JSONObject(true).fluentPut("payOrderId", payOrderId).fluentPut("memberId", c.member.getString("memberId"))
                .fluentPut("channelId", channel.getString("channelId")).fluentPut("orderNo", c.arg("orderNo"))
                .fluentPut("paymentNo", c.arg("paymentNo")).fluentPut("amount", amount).fluentPut("status", "unpaid"));
        JSONObject keys = c.store.get("payKeys");
        String appId = keys.getString(channel.getString("channelId"));
        Map<String, String> p = new TreeMap<>();
        Object params;
        if ("ALIPAY_MOBILE".equals(channel.getString("channelId"))) {
            // Alipay's alipay.trade.app.pay order string carries out_trade_no, total_amount and
            // subject inside a biz_content JSON field, beside charset, timestamp, version and
            // sign_type, and is signed with RSA or RSA2; this stub puts them at the top level and
            // signs them with the MD5 of sign().
            p.put("app_id", appId);
            p.put("method", "alipay.trade.app.pay");
            p.put("out_trade_no", payOrderId);
            p.put("total_amount", amount.toPlainString());
            p.put("subject", String.valueOf(c.arg("productName")));
            params = alipay(p, keys.getString("key"));
        } else {
            // WeChat's app payment signs the lower-case keys appid, partnerid, prepayid, package
            // (Sign=WXPay), noncestr and timestamp; this stub signs camel-case keys and no
            // package, so its sign is not the one WeChat would compute for the same values.
            p.put("appId", appId);
            p.put("partnerId", channel.getString("channelMchId"));
            p.put("prepayId", "wx" + payOrderId);
            p.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            p.put("sign", sign(p, keys.getString("key")));
            params = new JSONObject(true).fluentPutAll(p);
        }
        return out.fluentPut("retCode", "3001").fluentPut("retMsg", "下单成功").fluentPut("payOrderId", payOrderId)
                .fluentPut("sign", p.get("sign")).fluentPut("payParams", params);
    }

    /** BiheModel: an order of the cashier (CashierApi) and what the cashier's sign-in needs. */
    private static Object cashierOrder(ApiServer.Call c) {
        BigDecimal amount = amount(c);
        JSONObject cashier = c.store.get("cashier");
        String orderNo = "BH" + (100001 + c.store.rows("cashierOrders", null, null).size());
        Map<String, String> p = new TreeMap<>();
        p.put("appCode", cashier.getString("appCode"));
        p.put("appId", cashier.getString("appId"));
        p.put("orderNo", orderNo);
        p.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        c.store.add("cashierOrders", new JSONObject(true).fluentPut("orderNo", orderNo).fluentPut("memberId", c.member.getString("memberId"))
                .fluentPut("orderAmt", amount.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString())
                .fluentPut("subject", c.arg("productName") == null ? "房费" : c.arg("productName")).fluentPut("status", "unpaid"));
        return new JSONObject().fluentPut("resultMap", new JSONObject(true).fluentPut("appCode", p.get("appCode"))
                .fluentPut("appid", p.get("appId")).fluentPut("orderSeessionId", orderNo).fluentPut("nonceStr", p.get("nonceStr"))
                .fluentPut("timestamp", p.get("timestamp")).fluentPut("sign", sign(p, cashier.getString("key")))
                .fluentPut("payOrderId", "PO" + orderNo));
    }

    /** The amount to pay: the member's payment (paymentNo) must be paid whole; else the order's amount. */
    private static BigDecimal amount(ApiServer.Call c) {
        BigDecimal asked = c.arg("amount") == null ? null : new BigDecimal(c.arg("amount"));
        if (c.arg("paymentNo") != null) {
            BigDecimal due = booking(c.store, reservation(c, "paymentNo", c.arg("paymentNo"))).getJSONObject("payment").getBigDecimal("totalAmount");
            if (asked != null && asked.compareTo(due) != 0) {
                throw new ApiServer.Refusal(1, "订单金额有误");
            }
            return due;
        }
        if (asked == null || asked.signum() <= 0) {
            throw new ApiServer.Refusal(1, "订单金额有误");
        }
        return asked;
    }

    /** The reservation whose field key has the value, if it is the member's. */
    private static JSONObject reservation(ApiServer.Call c, String key, String value) {
        JSONObject r = c.store.row("reservations", key, value);
        if (r == null || !r.getString("memberId").equals(c.member.getString("memberId"))) {
            throw new ApiServer.Refusal(1, "订单不存在");
        }
        return r;
    }

    private static JSONObject room(ApiServer.Call c, String roomId) {
        JSONObject room = c.store.row("rooms", "roomId", roomId);
        if (room == null) {
            throw new ApiServer.Refusal(1, "房间不存在");
        }
        return room;
    }

    private static void phone(String phone) {
        if (phone == null || !phone.trim().matches("1[3-9]\\d{9}")) {
            throw new ApiServer.Refusal(1, "请输入正确的手机号码！");
        }
    }

    /** PaymentTypeEntity rows: the pay periods that fit in the lease, priced for the room. */
    static JSONArray paymentTypes(Store store, JSONObject room, int months) {
        JSONObject booking = store.get("booking");
        BigDecimal unit = room.getBigDecimal("startingPrice");
        JSONArray types = new JSONArray();
        for (Object o : booking.getJSONArray("paymentTypes")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("payNum") <= months) {
                types.add(new JSONObject(true).fluentPutAll(t).fluentPut("roomUnitPrice", unit)
                        .fluentPut("roomServicePrice", unit.multiply(booking.getBigDecimal("serviceRate")).setScale(2, BigDecimal.ROUND_HALF_UP))
                        .fluentPut("roomEarnestAmount", booking.getBigDecimal("earnestAmount")));
            }
        }
        return types;
    }

    private static JSONObject paymentType(Store store, JSONObject room, int months, int id) {
        for (Object t : paymentTypes(store, room, months)) {
            if (((JSONObject) t).getIntValue("paymentTypeId") == id) {
                return (JSONObject) t;
            }
        }
        return null;
    }

    /** BgyBookEntityResponse of a stored reservation: the payment due (the earnest for flag 2) and the reservation. */
    static JSONObject booking(Store store, JSONObject res) {
        JSONObject room = store.row("rooms", "roomId", res.get("roomId"));
        JSONObject rt = store.row("roomTypes", "roomTypeId", room.get("roomTypeId"));
        JSONObject h = HomeApi.hotelOf(store, rt);
        JSONObject pt = paymentType(store, room, res.getIntValue("rentMonths"), res.getIntValue("payPeriodType"));
        BigDecimal total = res.getIntValue("flag") == 2 ? pt.getBigDecimal("roomEarnestAmount")
                : pt.getBigDecimal("roomUnitPrice").multiply(BigDecimal.valueOf(pt.getIntValue("payNum") + pt.getIntValue("depositNum")))
                .add(pt.getBigDecimal("roomServicePrice").multiply(BigDecimal.valueOf(pt.getIntValue("payNum"))));
        Calendar end = Calendar.getInstance();
        end.setTime(date("yyyy-MM-dd", res.getString("estimatedArrialTime")));
        end.add(Calendar.MONTH, res.getIntValue("rentMonths"));
        return new JSONObject(true).fluentPut("payment", new JSONObject(true).fluentPut("paymentNo", res.getString("paymentNo"))
                .fluentPut("totalAmount", total.setScale(2, BigDecimal.ROUND_HALF_UP)))
                .fluentPut("reservation", Store.pick(res, "reservationId", "reservationNo", "status", "rentMonths", "flag", "payPeriodType", "createTime")
                        .fluentPut("estimatedArrialTimeStr", res.getString("estimatedArrialTime"))
                        .fluentPut("estimatedDepartureTimeStr", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()))
                        .fluentPut("hotelName", h.getString("hotelName")).fluentPut("address", h.getString("address"))
                        .fluentPut("hotelTypeName", "1".equals(h.getString("hotelType")) ? "集中式公寓" : "分散式公寓")
                        .fluentPut("roomTypeName", rt.getString("roomTypeName")).fluentPut("suiteName", room.getString("suiteName"))
                        .fluentPut("roomNo", room.getString("roomNo")).fluentPut("paymentType", pt));
    }

    private static Date date(String pattern, String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return text == null ? null : f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Alipay order text: the signed parameters as a query string. */
    static String alipay(Map<String, String> params, String key) {
        params.put("sign", sign(params, key));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return text.toString();
    }

    /** Upper-case MD5 of the parameters in key order, then "key=" and the secret. */
    static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return ApiServer.md5(text.append("key=").append(key).toString()).toUpperCase();
    }
}
