package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

/**
 * suiteFlag is an int here but a String in BgyHotelDetailEntity. orientations and orientationsName
 * are separate fields.
 */
public class BgyRoomEntity implements Serializable {

    //酒店名字
    public String hotelName;
    //酒店地址
    public String address;

    //起始价格
    public double  startingPrice;
    //朝向名称
    public String orientationsName;

    //标签
    public List<String> tags;
    //房间id
    public int roomId;
    //房型ID
    public int roomTypeId;
    public int hotelId;
    //图片
    public String picUrl;
    //几个卧室
    public int bedRoom;
    //房型
    public String roomTypeName;
    //单元房间
    public String suiteName;
    //房间名
    public String roomName;
    //合租整租
    public int suiteFlag;
    //房间号
    public String roomNo;
    //房间面积
    public String square;
    public String orientations;
    //收藏
    public boolean collectedBoo;
    //是否上架
    public boolean salesFlag;
}
