package com.melranex.bgy_floats.entity;

import java.io.Serializable;

/**
 * All four fields are display text with no defaults, so unset ones are null.
 */
public class BgyPaySuccessEntity implements Serializable {
    /**
     *房源名称 hotelName
     房型 roomTypeName
     状态 statusName
     看房时间 bookingDateStr
     */
    public String hotelName;
    public String roomTypeName;
    public String statusName;
    public String bookingDateStr;

}
