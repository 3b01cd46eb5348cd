/*
 * Carries one payment option in public fields read and written directly, with floats for the
 * price-named fields and ints for depositNum, paymentTypeId and payNum.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class PaymentTypeEntity implements Serializable {

    public float roomServicePrice;
    public float roomEarnestAmount;
    public int depositNum;
    public int paymentTypeId;
    public String paymentTypeName;
    public String deviceType;
    public String timeType;
    public int payNum;
    public float roomUnitPrice;
}
