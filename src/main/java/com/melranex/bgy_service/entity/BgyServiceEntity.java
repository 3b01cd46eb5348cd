/*
 * Serializable holder for one member's reservation, so it can travel in Intent extras. The hotel,
 * room and reservation values are read-only, while the booker phone, remark, time and device name
 * can be set later.
 */
package com.melranex.bgy_service.entity;

import java.io.Serializable;

/**
 * 会员的一条租住预约：报修、保洁下单时选的地址
 */
public class BgyServiceEntity implements Serializable {

    /**
     * All fields start as null. The fields above bookerPhone have no setters or constructor, so
     * they get values only when the object is filled by deserialization or reflection.
     */
    private String hotelId;
    private String hotelName;
    private String roomNo;
    private String reservationId;
    private String reservationNo;
    private String hotelAddress;
    private String roomId;
    private String bookerPhone;
    private String remark;
    private String time;
    private String deviceName;

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getReservationNo() {
        return reservationNo;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getBookerPhone() {
        return bookerPhone;
    }

    /**
     * This setter and the three below are the only ways for code to change the entity after it is
     * read.
     */
    public void setBookerPhone(String bookerPhone) {
        this.bookerPhone = bookerPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
