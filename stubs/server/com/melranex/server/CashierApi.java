/*
 * Part of the replacement of the app's backend (see ApiServer): the cashier SDK's own server
 * (com.evlenor.cashier, PlatformEnvManager), below /mobile-adapter/rest/sdk/api/. 3010 signs in
 * with the order that /bh/createBhOrder made (PayApi) and the member's login token as access code,
 * and gives a bearer token; GET 3003/{orderNo} is the order with its channels; 3001 gives the
 * chosen channel's pay parameters; DELETE 3011 drops a token. Replies are {statusCode "R000"…,
 * statusDesc}. Orders stay unpaid: the pay SDKs are stand-ins.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class CashierApi implements HttpHandler {

    static final String PATH = "/mobile-adapter/rest/sdk/api/";

    private final Store store;
    /** bearer token -> the order it was given for */
    private final Map<String, String> tokens = new HashMap<>();

    private CashierApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer server) {
        server.context(PATH, new CashierApi(server.store));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] in = ex.getRequestBody().readAllBytes();
        JSONObject body = in.length == 0 ? new JSONObject() : JSON.parseObject(new String(in, StandardCharsets.UTF_8));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JSONObject reply;
        synchronized (store) {
            reply = answer(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(PATH.length()), body,
                    auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null);
        }
        ApiServer.send(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to "METHOD op"; orderNo is the order of the request's bearer token, if any. */
    private JSONObject answer(String call, JSONObject body, String orderNo) {
        if (call.equals("POST 3010")) {
            return auth(body);
        }
        if (call.equals("DELETE 3011")) {
            tokens.remove(body.getString("token"));
            return status("R000", "成功");
        }
        JSONObject order = orderNo == null ? null : store.row("cashierOrders", "orderNo", orderNo);
        if (order == null) {
            return status("R005", "请重新授权");
        }
        if (call.equals("GET 3003/" + orderNo)) {
            JSONArray channels = new JSONArray();
            for (Object channel : store.get("cashier").getJSONArray("channels")) {
                channels.add(new JSONObject().fluentPut("channel", channel));
            }
            return status("R000", "成功").fluentPut("orderInfos", Store.pick(order, "orderNo", "orderAmt", "subject").fluentPut("currency", "CNY"))
                    .fluentPut("channelInfo", channels);
        }
        if (call.equals("POST 3001") && orderNo.equals(body.getString("orderNo"))) {
            return pay(order, body.getJSONArray("payInfoList"));
        }
        return status("R404", "无此交易");
    }

    /** Signs in: the order's signature must hold and the access code must be its member's login. */
    private JSONObject auth(JSONObject p) {
        JSONObject cashier = store.get("cashier");
        JSONObject order = store.row("cashierOrders", "orderNo", p.getString("orderNo"));
        Map<String, String> signed = new TreeMap<>();
        for (String key : new String[]{"appCode", "appId", "orderNo", "nonceStr", "timestamp"}) {
            signed.put(key, p.getString(key));
        }
        if (order == null || !cashier.getString("appId").equals(p.getString("appId"))
                || !PayApi.sign(signed, cashier.getString("key")).equals(p.getString("sign"))) {
            return status("R003", "签名错误");
        }
        JSONObject member = store.member(p.getString("accessCode"));
        if (member == null || !member.getString("memberId").equals(order.getString("memberId"))) {
            return status("R004", "授权失败，请重新登录");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, order.getString("orderNo"));
        return status("R000", "成功").fluentPut("token", token);
    }

    /** The pay parameters of the one channel asked for, for the order's whole amount. */
    private JSONObject pay(JSONObject order, JSONArray payInfoList) {
        JSONObject info = payInfoList == null || payInfoList.size() != 1 ? null : payInfoList.getJSONObject(0);
        if (info == null || !store.get("cashier").getJSONArray("channels").contains(info.getString("payType"))) {
            return status("R002", "不支持的支付方式");
        }
        if (!order.getString("orderAmt").equals(info.getString("amount"))) {
            return status("R006", "支付金额有误");
        }
        JSONObject keys = store.get("payKeys");
        Map<String, String> p = new TreeMap<>();
        if (info.getString("payType").equals("ALIPAY")) {
            p.put("app_id", keys.getString("ALIPAY_MOBILE"));
            p.put("out_trade_no", order.getString("orderNo"));
            p.put("total_amount", new BigDecimal(order.getString("orderAmt")).movePointLeft(2).toPlainString());
            return status("R000", "成功").fluentPut("channelParams", PayApi.alipay(p, keys.getString("key")));
        }
        p.put("appid", keys.getString("WX_APP"));
        p.put("partnerid", store.row("payChannels", "channelId", "WX_APP").getString("channelMchId"));
        p.put("prepayid", "wx" + order.getString("orderNo"));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("sign", PayApi.sign(p, keys.getString("key")));
        return status("R000", "成功").fluentPut("channelParams", JSON.toJSONString(p));
    }

    private static JSONObject status(String code, String desc) {
        return new JSONObject(true).fluentPut("statusCode", code).fluentPut("statusDesc", desc);
    }
}
