/*
 * Room-type model where the String getters return "" for null. Number fields fall back to zero:
 * int ids (roomTypeId, hotelId), int room counts and float price limits. Field order doesn't
 * matter; hotelId and description are declared below the methods that use them.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyFloatRoomTypeEntity implements Serializable {
    //图片
    private String picUrl;
    //房型面积
    private String square;
    //房型名称
    private String roomTypeName;
    //几室
    private int bedRoom;
    //几卫
    private int wei;
    //厨房
    private int kitchen;
    //起始价格
    private float priceFloorLimit;
    //最高价格
    private float priceUpperLimit;
    //360 url
    private String url360;

    /**
     * A primitive float, so an absent upper price reads as 0.0f. A range shown from the floor to
     * this value would then show 0 as its top.
     */
    public float getPriceUpperLimit() {
        return priceUpperLimit;
    }

    public void setPriceUpperLimit(float priceUpperLimit) {
        this.priceUpperLimit = priceUpperLimit;
    }

    //房型id
    private int roomTypeId;

    /**
     * An int id, so an unset hotel id reads as 0. hotelId is a String in BgyHotelInfo and
     * BgyFloatRoomDetail.
     */
    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * Returns "" for a null description so the text can be shown without a check.
     */
    public String getDescription() {
        return description==null?"":description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    //酒店id
    private int hotelId;

    private String description;


    /**
     * Returns "" for null, so an image loader gets an empty address instead of null.
     */
    public String getPicUrl() {
        return picUrl==null?"":picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSquare() {
        return square==null?"":square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getRoomTypeName() {
        return roomTypeName==null?"":roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public int getBedRoom() {
        return bedRoom;
    }

    public void setBedRoom(int bedRoom) {
        this.bedRoom = bedRoom;
    }

    public int getWei() {
        return wei;
    }

    public void setWei(int wei) {
        this.wei = wei;
    }

    public int getKitchen() {
        return kitchen;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    /**
     * A primitive float; zero when unset.
     */
    public float getPriceFloorLimit() {
        return priceFloorLimit;
    }

    public void setPriceFloorLimit(float priceFloorLimit) {
        this.priceFloorLimit = priceFloorLimit;
    }

    /**
     * Returns "" when no 360 url was set.
     */
    public String getUrl360() {
        return url360==null?"":url360;
    }

    public void setUrl360(String url360) {
        this.url360 = url360;
    }

    /**
     * An int id, zero when unset. BgyFloatRoomTypeDetail keeps roomTypeId as a String.
     */
    public int getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(int roomTypeId) {
        this.roomTypeId = roomTypeId;
    }
}
