/*
 * Plain holder for the signing parameters returned by txSign, which feed OCR and face
 * verification. fastjson fills it, binding each snake_case key to its field through JSONField, and
 * the getters hand the values on unchanged.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * txSign 接口返回值：腾讯云 OCR 及刷脸的签名参数
 */
public class BDDTXParamsBean {

    /**
     * Mapped from order_no, the same key BDDApplyBean uses for its order number.
     */
    @JSONField(name = "order_no")
    private String orderNo;

    @JSONField(name = "app_id")
    private String appId;

    @JSONField(name = "nonce")
    private String nonce;

    @JSONField(name = "user_id")
    private String userId;

    /**
     * Signature string from the server, passed on unchanged; nothing here computes or checks it.
     */
    @JSONField(name = "sign")
    private String sign;

    @JSONField(name = "key_licence")
    private String keyLicence;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getKeyLicence() {
        return keyLicence;
    }

    public void setKeyLicence(String keyLicence) {
        this.keyLicence = keyLicence;
    }
}
