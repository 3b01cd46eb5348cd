/*
 * Holds a signing serial number together with a bank card code and a send status. fastjson maps
 * each of these from snake_case JSON keys onto private string fields, which are accessed through
 * getters and setters.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BDDSerialNo {

    /**
     * The key keeps the sign_serail_no spelling. The annotation, not the field name, decides which
     * JSON key fills this field.
     */
    @JSONField(name = "sign_serail_no")
    private String signSerailNo;

    @JSONField(name = "bank_card_code")
    private String bankCardCode;

    @JSONField(name = "send_status")
    private String sendStatus;

    public String getSignSerailNo() {
        return signSerailNo;
    }

    public void setSignSerailNo(String signSerailNo) {
        this.signSerailNo = signSerailNo;
    }

    public String getBankCardCode() {
        return bankCardCode;
    }

    public void setBankCardCode(String bankCardCode) {
        this.bankCardCode = bankCardCode;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }
}
