/*
 * Viewing appointment record: hotel, room type, room number, viewing time as text, status name and
 * phone.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyLookEntity implements Serializable {

    public String hotelName;
    //房型名称
    public String roomTypeName;
    //房间
    public String roomNo;
    //看房时间
    public String bookingDateStr;
    //状态
    public String statusName;
    //客服电话
    public String hotelTelNo;

    /**
     * Booking number for this viewing record.
     */
    public String bookingNo;
}
