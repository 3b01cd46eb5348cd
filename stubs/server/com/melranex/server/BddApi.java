/*
 * Part of the replacement of the app's backend (see ApiServer): the instalment partner's server,
 * which can't be had. Its SDK (com.dorritix.android.rcp) POSTs to <url>/server/v1/<path> a body
 * that is the Base64 of the JSON parameters, AES/ECB/PKCS5-encrypted with the app secret; the
 * headers carry app_id, random, timestamp, sign (MD5 of the three) and, after "token", x_token.
 * Replies are plain JSON {code, msg, data}, "000000" for success. The registered apps, banks and
 * orders start as seed.json's "bdd"; applications, checks and tokens of the run stay in memory.
 * No SMS is sent: the code for a phone is read from GET /server/sms?tel=..., a stand-in inbox.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class BddApi {

    private static final int EXPIRE_IN = 7200;

    private final JSONObject seed;
    /** order_no -> order, in the field names of the SDK's BDDOrderBean */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** token -> its expiry (ms) */
    private final Map<String, Long> tokens = new HashMap<>();
    /** sign_serail_no -> {bank_card_code, tel_no, code} of a sent SMS code; tel -> last code */
    private final Map<String, JSONObject> sms = new HashMap<>();
    private final Map<String, String> inbox = new HashMap<>();
    private final Random random = new Random();
    private int applications;

    private BddApi(JSONObject seed) {
        this.seed = seed;
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            orders.put(order.getString("order_no"), order);
        }
    }

    static void register(ApiServer server) {
        final BddApi api = new BddApi(server.store.get("bdd"));
        server.context("/server/v1/", api::handle);
        server.page("/server/sms", "text/plain;charset=utf-8", c -> {
            synchronized (api) {
                String code = api.inbox.get(c.query.get("tel"));
                return code == null ? null : code.getBytes(StandardCharsets.UTF_8);
            }
        });
        for (final String page : new String[]{"rent-agreement", "loan-agreement", "loan-contract", "repayment"}) {
            server.page("/server/h5/" + page, "text/html;charset=utf-8", c -> api.page(page, c.query));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject(true);
        String path = ex.getRequestURI().getPath().substring("/server/v1/".length());
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Object data;
            synchronized (this) {
                data = answer(path, open(ex, path, body), base);
            }
            reply.put("code", "000000");
            reply.put("msg", "成功");
            reply.put("data", data);
        } catch (ApiServer.Refusal r) {
            reply.put("code", String.valueOf(r.code));
            reply.put("msg", r.getMessage());
        }
        ApiServer.send(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Checks the app, the signature and the token, and returns the decrypted parameters. */
    private JSONObject open(HttpExchange ex, String path, String body) {
        String appId = ex.getRequestHeaders().getFirst("app_id");
        JSONObject app = app(appId);
        String sign = ApiServer.md5(appId + ex.getRequestHeaders().getFirst("random") + ex.getRequestHeaders().getFirst("timestamp"));
        if (!sign.equals(ex.getRequestHeaders().getFirst("sign"))) {
            throw new ApiServer.Refusal(100002, "签名错误");
        }
        JSONObject params;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(app.getString("app_secret").getBytes(StandardCharsets.UTF_8), "AES"));
            params = JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new ApiServer.Refusal(100003, "报文解密失败");
        }
        if (!"token".equals(path)) {
            Long expiry = tokens.get(ex.getRequestHeaders().getFirst("x_token"));
            if (expiry == null || expiry < System.currentTimeMillis()) {
                throw new ApiServer.Refusal(100004, "Token 无效或已过期");
            }
        }
        params.put("app", app);
        return params;
    }

    private JSONObject app(String appId) {
        for (Object o : seed.getJSONArray("apps")) {
            if (((JSONObject) o).getString("app_id").equals(appId)) {
                return (JSONObject) o;
            }
        }
        throw new ApiServer.Refusal(100001, "app_id 未注册");
    }

    private Object answer(String path, JSONObject p, String base) {
        JSONObject order;
        switch (path) {
            case "token":
                if (!ApiServer.md5(p.getJSONObject("app").getString("app_secret")).equals(p.getString("app_secret"))) {
                    throw new ApiServer.Refusal(100005, "app_secret 错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, System.currentTimeMillis() + EXPIRE_IN * 1000L);
                return new JSONObject(true).fluentPut("token", token).fluentPut("expire_in", EXPIRE_IN);
            case "applyFlow":
                order = orders.get(p.getString("order_no"));
                if (order == null) {
                    order = new JSONObject(true);
                    order.put("order_no", p.getString("order_no"));
                    order.put("customer_no", p.getString("customer_no"));
                    order.put("apply_no", String.format("AP%06d", ++applications));
                    order.put("apply_status", "0");
                    order.put("amount", p.getString("apply_amount"));
                    order.put("tel_no", p.getString("customer_tel_no"));
                    order.put("compound_name", p.getString("compound_name"));
                    order.put("room_no", p.getString("room_no"));
                    order.put("rent_amount", p.getString("rent_amount"));
                    orders.put(p.getString("order_no"), order);
                } else if (!order.getString("customer_no").equals(p.getString("customer_no"))) {
                    throw new ApiServer.Refusal(300002, "订单号已被使用");
                }
                return apply(order);
            case "orderStatus":
                return order(p);
            case "txSign":
                order = orders.get(p.getString("order_no"));
                if (order == null || !order.getString("customer_no").equals(p.getString("user_id"))) {
                    throw new ApiServer.Refusal(300001, "订单不存在");
                }
                String nonce = UUID.randomUUID().toString().replace("-", "");
                JSONObject app = p.getJSONObject("app");
                return new JSONObject(true).fluentPut("order_no", p.getString("order_no"))
                        .fluentPut("app_id", app.getString("tx_app_id")).fluentPut("nonce", nonce)
                        .fluentPut("user_id", p.getString("user_id")).fluentPut("key_licence", app.getString("key_licence"))
                        .fluentPut("sign", ApiServer.md5(app.getString("tx_app_id") + nonce + p.getString("order_no") + p.getString("user_id")));
            case "saveIdCard":
                order = current(p, "0");
                order.put("id_card_name", p.getString("id_card_name"));
                order.put("id_card_code", p.getString("id_card_code"));
                order.put("id_card_address", p.getString("address"));
                order.put("start_eff_time", p.getString("start_eff_date"));
                order.put("end_eff_time", p.getString("end_eff_date"));
                order.put("front_pic", p.getString("front_image"));
                order.put("back_pic", p.getString("back_image"));
                order.put("id_card_check_status", "1");
                return null;
            case "faceCheck":
                current(p, "0").put("face_check_status", "1".equals(p.getString("check_status")) ? "1" : "0");
                return null;
            case "bankCardList":
                return new JSONObject(true).fluentPut("bank_list", seed.getJSONArray("banks"));
            case "smsVerifyCode":
                current(p, "0");
                String serial = UUID.randomUUID().toString().replace("-", "");
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(serial, new JSONObject(true).fluentPut("bank_card_code", p.getString("bank_card_code"))
                        .fluentPut("tel_no", p.getString("tel_no")).fluentPut("code", code));
                inbox.put(p.getString("tel_no"), code);
                return new JSONObject(true).fluentPut("sign_serail_no", serial)
                        .fluentPut("bank_card_code", p.getString("bank_card_code")).fluentPut("send_status", "1");
            case "saveBankCard":
                order = current(p, "0");
                JSONObject sent = sms.get(p.getString("sign_serail_no"));
                if (sent == null || !sent.getString("code").equals(p.getString("verify_code"))
                        || !sent.getString("bank_card_code").equals(p.getString("bank_card_code"))
                        || !sent.getString("tel_no").equals(p.getString("bank_tel_no"))) {
                    throw new ApiServer.Refusal(600031, "验证码错误，请重新获取");
                }
                sms.remove(p.getString("sign_serail_no"));
                order.put("bank_card_code", p.getString("bank_card_code"));
                order.put("bank_name", p.getString("bank_name"));
                order.put("bank_tel_no", p.getString("bank_tel_no"));
                order.put("bank_pic", p.getString("bank_card_image"));
                order.put("bank_card_bind_status", "1");
                return null;
            case "queryRentAgreement":
                current(p, "0");
                return url(base, "rent-agreement", p);
            case "applySubmit":
                order = current(p, "0");
                if (!"1".equals(order.getString("id_card_check_status")) || !"1".equals(order.getString("face_check_status"))
                        || !"1".equals(order.getString("bank_card_bind_status"))) {
                    throw new ApiServer.Refusal(300005, "请先完成身份证、刷脸和银行卡认证");
                }
                // the automatic credit decision: within the limit passes, above it does not
                order.put("apply_status", Double.parseDouble(order.getString("amount")) <= seed.getDoubleValue("creditLimit") ? "2" : "3");
                return null;
            case "queryLoanAgreement":
                current(p, "2");
                return url(base, "loan-agreement", p);
            case "agreeLoanAgreement":
                current(p, "2").put("signed", true);
                return null;
            case "cancelOrder":
                order = order(p);
                if (!"0123".contains(order.getString("apply_status"))) {
                    throw new ApiServer.Refusal(300003, "当前状态不可取消");
                }
                order.put("apply_status", "4");
                return null;
            case "modifyMobile":
                order = latest(p.getString("customer_no"));
                order.put("tel_no", p.getString("mobile"));
                return apply(order);
            case "orderInfo":
                latest(p.getString("customer_no"));
                return null;
            case "repaymentUrl":
                order = order(p);
                if (!"689".contains(order.getString("apply_status"))) {
                    throw new ApiServer.Refusal(300004, "暂无账单");
                }
                return new JSONObject(true).fluentPut("repayment_url", base + "/server/h5/repayment?order_no="
                        + p.getString("order_no") + "&period_no=" + p.getString("period_no"));
            case "loanContractUrl":
                order = order(p);
                if (!Boolean.TRUE.equals(order.getBoolean("signed")) && !"56789".contains(order.getString("apply_status"))) {
                    throw new ApiServer.Refusal(300004, "分期协议尚未签署");
                }
                return new JSONObject(true).fluentPut("contract_url", base + "/server/h5/loan-contract?order_no=" + p.getString("order_no"));
            default:
                throw new ApiServer.Refusal(999404, "接口不存在");
        }
    }

    /** The customer's order named in the request. */
    private JSONObject order(JSONObject p) {
        JSONObject order = orders.get(p.getString("order_no"));
        if (order == null || !order.getString("customer_no").equals(p.getString("customer_no"))) {
            throw new ApiServer.Refusal(300001, "订单不存在");
        }
        return order;
    }

    /** The customer's order, which must be in the given status (0: being filled in, 2: approved). */
    private JSONObject current(JSONObject p, String status) {
        JSONObject order = order(p);
        if (!status.equals(order.getString("apply_status")) || p.containsKey("apply_no") && !order.getString("apply_no").equals(p.getString("apply_no"))) {
            throw new ApiServer.Refusal(300003, "订单状态不符");
        }
        return order;
    }

    /** The customer's most recent order. */
    private JSONObject latest(String customer) {
        JSONObject latest = null;
        for (JSONObject order : orders.values()) {
            if (order.getString("customer_no").equals(customer)) {
                latest = order;
            }
        }
        if (latest == null) {
            throw new ApiServer.Refusal(300001, "暂无订单");
        }
        return latest;
    }

    private static JSONObject apply(JSONObject order) {
        return new JSONObject(true).fluentPut("order_no", order.getString("order_no"))
                .fluentPut("apply_no", order.getString("apply_no")).fluentPut("current_status", order.getString("apply_status"));
    }

    private static JSONObject url(String base, String page, JSONObject p) {
        return new JSONObject(true).fluentPut("agreement_url", base + "/server/h5/" + page + "?order_no=" + p.getString("order_no"));
    }

    /** The H5 pages the replies point at, filled from the order. */
    private synchronized byte[] page(String page, Map<String, String> query) {
        JSONObject o = orders.get(query.get("order_no"));
        if (o == null) {
            return null;
        }
        switch (page) {
            case "rent-agreement":
                return ApiServer.html("公寓房屋使用合同", "房屋：" + o.getString("compound_name") + " " + o.getString("room_no"),
                        "月租金：" + o.getString("rent_amount") + " 元");
            case "loan-agreement":
                return ApiServer.html("分期借款协议", "借款人：" + o.getString("id_card_name"), "借款金额：" + o.getString("amount") + " 元",
                        "<button onclick=\"bdd.onSignAgreementSuccess()\">同意并签署</button>");
            case "loan-contract":
                return ApiServer.html("分期协议", "订单：" + o.getString("order_no"), "借款金额：" + o.getString("amount") + " 元");
            default:
                return ApiServer.html("分期账单", "订单：" + o.getString("order_no"), "第 " + query.get("period_no") + " 期",
                        "共 " + o.getString("periods") + " 期，借款金额：" + o.getString("amount") + " 元");
        }
    }
}
