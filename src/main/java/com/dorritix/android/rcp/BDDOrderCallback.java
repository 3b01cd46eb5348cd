/*
 * Receives order progress as an order number, an order status and a flow status.
 */
package com.dorritix.android.rcp;

public interface BDDOrderCallback {

    /**
     * @param orderNo     订单编号
     * @param orderStatus 订单状态
     * @param flowStatus  流程状态
     */
    void bddOrderCallback(String orderNo, String orderStatus, String flowStatus);
}
