/*
 * Hotel summary with public fields: contact, coordinates and steward details. It holds float water
 * and power rates with no text forms.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyHotelInfo implements Serializable {
    //hotel id
    public String hotelId;
    //酒店名
    public String hotelName;
    //电话
    public String telNo;
    //地址
    public String address;
    //经纬度
    public double longitude;
    /**
     * 0.0 when unset, the same as longitude, so a missing position reads as 0,0.
     */
    public double latitude;
    //房费
    public float waterRate;
    public float powerRate;
    //附近地铁
    public String nearStation;
    //距离
    public String nearStationDistance;
    //电话
    public String fourTelphone;
    //管家信息
    public String stewardName;
    public String stewardTel;
    public String stewardDesc;

    public String onecharacter;
}
