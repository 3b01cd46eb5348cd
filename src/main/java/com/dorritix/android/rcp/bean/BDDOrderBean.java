/*
 * Holds one order record that fastjson fills from snake_case JSON keys through @JSONField. Every
 * value is exposed as a public String with no getters. The fields group the identifiers, the
 * applicant's identity card details, phone and bank card data, verification statuses, a signing
 * source text, and image URLs.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Dates, amounts and statuses all stay strings here, so no parsing or validation happens on read.
 * The JSON key comes from each annotation, not from the field name: front_pic fills frontImage,
 * and sign_orgin must keep that spelling to match the incoming JSON. Renaming a Java field is
 * therefore harmless, but editing an annotation's name changes which key fills that field.
 */
public class BDDOrderBean {

    /**
     * 订单编号
     */
    @JSONField(name = "order_no")
    public String orderNo;

    /**
     * 客户编号
     */
    @JSONField(name = "customer_no")
    public String customerNo;

    /**
     * 申请状态
     */
    @JSONField(name = "apply_status")
    public String applyStatus;

    /**
     * 申请单号
     */
    @JSONField(name = "apply_no")
    public String applyNo;

    /**
     * 金额
     */
    @JSONField(name = "amount")
    public String amount;

    /**
     * 身份证姓名
     */
    @JSONField(name = "id_card_name")
    public String idCardName;

    /**
     * 身份证号码
     */
    @JSONField(name = "id_card_code")
    public String idCardCode;

    /**
     * 身份证住址
     */
    @JSONField(name = "id_card_address")
    public String idCardAddress;

    /**
     * 身份证有效期开始时间
     */
    @JSONField(name = "start_eff_time")
    public String startEffTime;

    /**
     * 身份证有效期截至时间
     */
    @JSONField(name = "end_eff_time")
    public String endEffTime;

    /**
     * 手机号
     */
    @JSONField(name = "tel_no")
    public String telNo;

    /**
     * 银行名称
     */
    @JSONField(name = "bank_name")
    public String bankName;

    /**
     * 银行卡号
     */
    @JSONField(name = "bank_card_code")
    public String bankCardCode;

    /**
     * 银行预留手机号码
     */
    @JSONField(name = "bank_tel_no")
    public String bankTelNo;

    /**
     * 银行卡绑定状态
     */
    @JSONField(name = "bank_card_bind_status")
    public String bankCardBindStatus;

    /**
     * 人脸识别状态
     */
    @JSONField(name = "face_check_status")
    public String faceCheckStatus;

    /**
     * 身份证校验状态
     */
    @JSONField(name = "id_card_check_status")
    public String idCardCheckStatus;

    /**
     * 签名原文
     */
    @JSONField(name = "sign_orgin")
    public String signOrgin;

    /**
     * 身份证正面url
     */
    @JSONField(name = "front_pic")
    public String frontImage;

    /**
     * 身份证反面url
     */
    @JSONField(name = "back_pic")
    public String backImage;

    /**
     * 银行卡照片url
     */
    @JSONField(name = "bank_pic")
    public String bankImage;
}
