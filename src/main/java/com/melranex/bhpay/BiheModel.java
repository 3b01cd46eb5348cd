/*
 * Holds the parameters for opening the cashier that come back when an order is created, nested
 * under resultMap.
 */
package com.melranex.bhpay;

/**
 * 创建宾日订单的返回结果，调起收银台所需的参数
 */
public class BiheModel {

    /**
     * There are getters but no setters, so resultMap and the nested fields are filled only by
     * reflection-based parsing and stay null until then.
     */
    private ResultMapEntity resultMap;

    public ResultMapEntity getResultMap() {
        return resultMap;
    }

    @Override
    public String toString() {
        // Prints ResultMapEntity's own toString, or "null" when resultMap is unset.
        return "BiheModel{resultMap=" + resultMap + '}';
    }

    /**
     * Being static lets a parser create it without an enclosing BiheModel instance.
     */
    public static class ResultMapEntity {
        private String appCode;
        private String appid;
        private String orderSeessionId;
        private String nonceStr;
        private String timestamp;
        private String sign;
        private String payOrderId;

        public String getAppCode() {
            return appCode;
        }

        public String getAppid() {
            return appid;
        }

        public String getOrderSeessionId() {
            return orderSeessionId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getPayOrderId() {
            return payOrderId;
        }

        @Override
        public String toString() {
            return "ResultMapEntity{appCode='" + appCode + "', appid='" + appid + "', orderSeessionId='"
                    + orderSeessionId + "', nonceStr='" + nonceStr + "', timestamp='" + timestamp
                    + "', sign='" + sign + "', payOrderId='" + payOrderId + "'}";
        }
    }
}
