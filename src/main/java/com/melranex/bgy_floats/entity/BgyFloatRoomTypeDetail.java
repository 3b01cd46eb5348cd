/*
 * Room-type detail with public fields. The price limits and the area are Strings, unlike the float
 * prices in BgyFloatRoomTypeEntity, so numeric use needs parsing. Unset fields stay null, 0 or
 * false.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class BgyFloatRoomTypeDetail implements Serializable{
    //是否售卖
    public boolean salesFlag;

    //图片
    public List<String> pictures;
    //第一列表标签
    public List<String> tags;
    //房型配置
    public List<BgyPartsEntity> roomTypeParts;
    //介绍
    public String description;
    //房型id
    public String roomTypeId;
    /**
     * Hotel summary of type BgyHotelInfo. It may be null.
     */
    public BgyHotelInfo hotelInfo;

    /**
     * Rent status kept as text.
     */
    public String rentStatus;
    //几个房间
    public List<BgyRoomTypes> rooms;
    //几室（卧室）
    public int bedRoom;
    //几卫
    public int wei;
    //厨房
    public int kitchen;
    //房间面积
    public String square;
    //起始价格
    public String priceFloorLimit;
    //最高价格
    public String priceUpperLimit;
    //房间名称
    public String roomTypeName;


    //360 url
    public String url360;

    public boolean collectedBoo;

}
