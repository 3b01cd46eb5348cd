package com.melranex.bgy_floats.entity;

import java.io.Serializable;

/**
 * Used for both rooms and room types: it holds roomId and roomNo as well as roomTypeId and price
 * limits.
 */
public class BgyRoomTypes implements Serializable{
    //roomId
    public int roomId;
    //房型
    public int roomTypeId;
     //图片
     public String picUrl;
     //房型面积
     public String square;
     //房型名称
     public String roomTypeName;
     //几室
     public int bedRoom;
     //几卫
     public int wei;
     //厨房
     public int kitchen;
     //所属楼层
     public String floorNo;
     //房间号
     public String roomNo;
    public int office;
    public int status;
    //起始价格
     public float priceFloorLimit;
     //最高价格
     public float priceUpperLimit;

    /**
     * Stored on its own; it is not derived from the two price limits.
     */
    public float startingPrice;
    //朝向
    public String orientations;
}
