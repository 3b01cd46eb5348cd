/*
 * Carries the parameters the cashier is started with and is built step by step through the nested
 * Builder. Only appCode, orderNo and env can be read back from outside; the rest reach the server
 * only through serialization by field name, so renaming a field changes the request body.
 */
package com.evlenor.cashier.data.entity;

/**
 * 收银台的入参（Gson序列化后作为3010鉴权的请求体）
 */
public class CashierInParam {

    private String accessCode;
    private String appCode;
    private String appId;
    private String orderNo;
    private String nonceStr;
    private String timestamp;
    private String sign;
    /**
     * int field, so it stays 0 when the builder never sets it.
     */
    private int env;

    public String getAppCode() {
        return appCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getEnv() {
        return env;
    }

    /**
     * Each setter writes straight into one instance and returns the builder, so calls can be
     * chained in any order.
     */
    public static class Builder {
        private final CashierInParam param = new CashierInParam();

        public Builder accessCode(String accessCode) {
            param.accessCode = accessCode;
            return this;
        }

        public Builder appCode(String appCode) {
            param.appCode = appCode;
            return this;
        }

        public Builder appId(String appId) {
            param.appId = appId;
            return this;
        }

        public Builder orderNo(String orderNo) {
            param.orderNo = orderNo;
            return this;
        }

        public Builder nonceStr(String nonceStr) {
            param.nonceStr = nonceStr;
            return this;
        }

        public Builder timestamp(String timestamp) {
            param.timestamp = timestamp;
            return this;
        }

        public Builder sign(String sign) {
            param.sign = sign;
            return this;
        }

        public Builder env(int env) {
            param.env = env;
            return this;
        }

        /**
         * Returns that same instance rather than a copy, so builder calls made after build still
         * change the object already handed out.
         */
        public CashierInParam build() {
            return param;
        }
    }
}
