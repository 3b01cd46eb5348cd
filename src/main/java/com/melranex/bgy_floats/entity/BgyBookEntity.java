package com.melranex.bgy_floats.entity;

import java.io.Serializable;

/**
 * 预定订单
 */
public class BgyBookEntity implements Serializable {
    //支付单号
    public String paymentNo;
    //订单总额
    public float totalAmount;

}
