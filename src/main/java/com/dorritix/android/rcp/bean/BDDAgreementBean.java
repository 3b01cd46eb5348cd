/*
 * Holds data that fastjson fills from JSON; the agreement_url key is mapped onto agreementUrl
 * through the annotation.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BDDAgreementBean {

    @JSONField(name = "agreement_url")
    private String agreementUrl;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }
}
