/*
 * Reservation record with public fields. Times are preformatted strings, and the status, flag and
 * period type are raw codes left to callers. The reservation has both a text number and an int id.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyReservationEntity implements Serializable{

    public String status;
    public String reservationNo;
    public int rentMonths;

    public String estimatedArrialTimeStr;
    public String estimatedDepartureTimeStr;
    /**
     * An int flag with no default beyond zero.
     */
    public int flag;
    public String createTime;
    public String hotelName;
    public int payPeriodType;
    public String address;
    public String hotelTypeName;
    public String roomTypeName;
    //单元名字
    public String suiteName;
    public String roomNo;
    //支付方式
    public PaymentTypeEntity paymentType;
    /**
     * Int id; zero when absent. reservationNo holds the text number.
     */
    public int reservationId;
}
