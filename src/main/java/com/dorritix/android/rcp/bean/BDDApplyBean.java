/*
 * Plain holder for the data of the applyFlow call: fastjson fills it from a response, binding the
 * snake_case keys to the fields below, and callers read the order number, the apply number and the
 * current status through the getters.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * applyFlow 接口返回值
 */
public class BDDApplyBean {

    /**
     * The key in the JSON is order_no; the JSONField name is what binds it, so renaming the Java
     * field alone does not break parsing.
     */
    @JSONField(name = "order_no")
    private String orderNo;

    @JSONField(name = "apply_no")
    private String applyNo;

    @JSONField(name = "current_status")
    private String currentStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
}
