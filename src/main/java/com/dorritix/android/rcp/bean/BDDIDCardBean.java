/*
 * Collects the OCR results of both sides of an ID card in one object: setters fill the front
 * fields and the back fields as each side is recognised, and isCompleted tells the caller when
 * both sides are in. The two image fields carry the full image source of each side next to the
 * parsed text.
 */
package com.dorritix.android.rcp.bean;

import android.text.TextUtils;

/**
 * 身份证 OCR 识别结果：正面（姓名、号码、性别、住址、民族、出生）与反面（签发机关、有效期）
 */
public class BDDIDCardBean {

    private String name;

    private String cardNum;

    private String sex;

    private String address;

    private String nation;

    private String birth;

    /**
     * Issuing office, read from the back of the card.
     */
    private String office;

    /**
     * Validity period from the back; isCompleted uses it as the sign that the back was read.
     */
    private String validDate;

    /**
     * Full image source of the front side, kept beside the parsed fields.
     */
    private String frontFullImageSrc;

    private String backFullImageSrc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getFrontFullImageSrc() {
        return frontFullImageSrc;
    }

    public void setFrontFullImageSrc(String frontFullImageSrc) {
        this.frontFullImageSrc = frontFullImageSrc;
    }

    public String getBackFullImageSrc() {
        return backFullImageSrc;
    }

    public void setBackFullImageSrc(String backFullImageSrc) {
        this.backFullImageSrc = backFullImageSrc;
    }

    /**
     * 正反面都已识别：姓名、号码与有效期都有值
     */
    public boolean isCompleted() {
        // Only name, card number and validDate are checked, and empty counts the same as null. For
        // example, after only the front is read, name and cardNum are set but validDate is null,
        // so this returns false; sex, address and birth are never looked at.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(validDate);
    }
}
