/*
 * Rent-month option pairing a display name with the month count.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyMotnedEntity implements Serializable {
    public String rentMonthsName;
    public int rentMonths;
}
