/*
 * Room-listing detail with public fields and no defaults. Unset lists and strings stay null and
 * unset coordinates stay 0.0, so callers check before use. It carries listing content (pictures,
 * tags, parts, public-zone pictures), location, contact and steward details, and the list of room
 * types.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 详细房源信息
 */
public class BgyFloatRoomDetail implements Serializable {
    /*
    是否上架
     */
    public boolean salesFlag;

    //图片
    public List<String> pictures;
    //第一列表标签
    public List<String> tags;
    //房源情况
    public List<BgyPartsEntity> hotelParts;
    //公共区域
    public List<String> publicZonePics;
    //公共区域描述
    public String publicZoneDesc;
    //经度
    public double longitude;
    //纬度
    public double latitude;
    //酒店名称
    public String hotelName;
    //简介
    public String breafIntroduction;
   //地址
    public String address;
    //是否收藏
    public boolean collectedBoo;
    //7×24小时接待电话
    public String fourTelphone;
    /**
     * A second phone number field next to fourTelphone. Both are plain strings.
     */
    public String telNo;
    //管家信息
    public String stewardName;
    public String stewardTel;
    public String stewardDesc;
    //roomTypes
    public List<BgyFloatRoomTypeEntity> roomTypes;
    //酒店id
    public String hotelId;
    //附近地铁
    public String nearStation;
    //距离
    public String nearStationDistance;
    public String onecharacter;
}
