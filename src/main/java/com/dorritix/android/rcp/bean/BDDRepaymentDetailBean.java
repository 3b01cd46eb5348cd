/*
 * Holds repayment details: fastjson maps the contract_url and repayment_url JSON keys onto private
 * string fields, which are read and written through plain getters and setters.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BDDRepaymentDetailBean {

    @JSONField(name = "contract_url")
    private String contractUrl;

    @JSONField(name = "repayment_url")
    private String repaymentUrl;

    public String getRepaymentUrl() {
        return repaymentUrl;
    }

    public void setRepaymentUrl(String repaymentUrl) {
        this.repaymentUrl = repaymentUrl;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }
}
