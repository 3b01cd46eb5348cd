/*
 * Holds an approval response: fastjson maps the approval_result and approval_amount JSON keys onto
 * two private string fields, which are read through plain getters and setters.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BDDApprovalBean {

    @JSONField(name = "approval_result")
    private String approvalResult;

    /**
     * Kept as a String, so no numeric parsing or rounding happens here.
     */
    @JSONField(name = "approval_amount")
    private String approvalAmount;


    public String getApprovalResult() {
        return approvalResult;
    }

    public void setApprovalResult(String approvalResult) {
        this.approvalResult = approvalResult;
    }

    public String getApprovalAmount() {
        return approvalAmount;
    }

    public void setApprovalAmount(String approvalAmount) {
        this.approvalAmount = approvalAmount;
    }
}
