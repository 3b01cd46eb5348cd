/*
 * Hotel detail where rates come as numbers and as text. Water, power and hot water each have a
 * float and a Str field, and gas has two String fields. All fields are public and may be null or
 * zero.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

/**
 * 酒店信息
 */
public class BgyHotelDetailInfo implements Serializable {
    public float waterRate;
    public float powerRate;
    /**
     * Unlike the other rates, gasRate is a String, so it needs parsing for arithmetic.
     */
    public String gasRate;
    public String gasRateStr;
    public float hotWaterRate;

    public String hotelId;
    //酒店名
    public String hotelName;
    //电话
    public String telNo;
    //地址
    public String address;
    //经纬度
    public double longitude;
    public double latitude;
    //房费（价格）
    public String waterRateStr;
    public String powerRateStr;
    public String fourTelphone;
    //管家信息
    public String stewardName;
    public String stewardTel;
    public String stewardDesc;

    //附近地铁
    public String nearStation;
    //距离
    public String nearStationDistance;
    public String onecharacter;

    /**
     * Listing state flag; false when unset.
     */
    public boolean salesFlag;

    public String hotWaterRateStr;
}
