/*
 * Room detail model whose getters shield callers from absent data. Most String getters return ""
 * for null and every List getter returns a new empty list for null. Number and boolean fields fall
 * back to Java defaults, except roomcontrol, which starts true. Object fields such as hotelInfo
 * and roomType are returned as stored and may be null.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查当前房间相关信息
 */
public class BgyCheckRoomDetail implements Serializable {
    //图片
    private List<String> pictures;
    //标签
    private List<String> tags;
    //房间配置
    private List<BgyPartsEntity> roomTypeParts;
    //酒店
    private BgyHotelDetailInfo hotelInfo;
    //几室（卧室）
    private int bedRoom;
    //几卫
    private int wei;
    //厨房数量
    private int kitchen;
    //房间面积
    private String square;
    //朝向名称
    private String orientations;
    //起始价格
    private double startingPrice;

    private String roomNo;
    //房型名称
    private String roomTypeName;
    private String roomId;
    //最高楼层
    private int totalFloorNum;
    //所属楼层
    private int roomFloor;
    //楼栋
    private String buildingNo;
    //楼层总数
    private int floorNoSum;
    //所属单元名称
    private String suiteName;
    //详细地址
    private String address;
    //近地铁
    private String nearStation;
    //距离
    private String nearStationDistance;
    //楼层
    private String floorNo;
    //付款方式
    private List<PaymentTypeEntity> paymentTypes;
    //是否收藏
    private boolean collectedBoo;
    //是否上架
    private boolean salesFlag;

    private BgyFloatRoomTypeEntity roomType;

    /**
     * Starts true, so an object whose roomcontrol is never set reports true, while every other
     * boolean here reports false.
     */
    private boolean roomcontrol = true;

    /**
     * The only constructor, so every field keeps its default until a setter or a deserializer
     * fills it.
     */
    public BgyCheckRoomDetail() {
    }

    public boolean isRoomcontrol() {
        return roomcontrol;
    }

    public void setRoomcontrol(boolean roomcontrol) {
        this.roomcontrol = roomcontrol;
    }

    /**
     * Unlike the other String getters, this returns the stored value unchanged, so a missing
     * building number comes back null, not "".
     */
    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public int getFloorNoSum() {
        return floorNoSum;
    }

    public void setFloorNoSum(int floorNoSum) {
        this.floorNoSum = floorNoSum;
    }

    /**
     * Returns "" for null so callers can show or join the value without a null check. For example,
     * with roomNo unset, "Room " + getRoomNo() gives "Room ".
     */
    public String getRoomNo() {
        return roomNo==null?"":roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomTypeName() {
        return roomTypeName==null?"":roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getRoomId() {
        return roomId==null?"":roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * A null field yields a new empty list that isn't stored, so items added to it are lost. A
     * non-null field is returned as the same instance, so changes made through it change this
     * object.
     */
    public List<String> getPictures() {
        if (this.pictures==null){
            return new ArrayList<String>();
        }
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getTags() {
        if (this.tags==null){
            return new ArrayList<String>();
        }
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Same rule as getPictures: null gives a detached empty list, otherwise the stored list
     * itself.
     */
    public List<BgyPartsEntity> getRoomTypeParts() {

        if (this.roomTypeParts==null){
            return new ArrayList<BgyPartsEntity>();
        }
        return roomTypeParts;
    }

    public void setRoomTypeParts(List<BgyPartsEntity> roomTypeParts) {
        this.roomTypeParts = roomTypeParts;
    }

    /**
     * No default here, so callers must handle null when no hotel info was set.
     */
    public BgyHotelDetailInfo getHotelInfo() {
        return hotelInfo;
    }

    public int getBedRoom() {
        return bedRoom;
    }

    public void setHotelInfo(BgyHotelDetailInfo hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public void setBedRoom(int bedRoom) {
        this.bedRoom = bedRoom;
    }

    /**
     * Floor number as text, with "" for null. roomFloor and totalFloorNum hold floors as ints.
     */
    public String getFloorNo() {
        return floorNo==null? "":floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public int getWei() {
        return wei;
    }

    public void setWei(int wei) {
        this.wei = wei;
    }

    /**
     * Same null rule as the other list getters: a fresh empty list for null, otherwise the stored
     * one.
     */
    public List<PaymentTypeEntity> getPaymentTypes() {
        if (this.paymentTypes==null){
            return new ArrayList<PaymentTypeEntity>();
        }
        return paymentTypes;
    }

    public void setPaymentTypes(List<PaymentTypeEntity> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public int getKitchen() {
        return kitchen;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public String getSquare() {
        return square==null?"":square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    /**
     * Returned as stored, so this may be null.
     */
    public BgyFloatRoomTypeEntity getRoomType() {
        return roomType;
    }

    public void setRoomType(BgyFloatRoomTypeEntity roomType) {
        this.roomType = roomType;
    }

    public String getOrientations() {
        return orientations==null?"":orientations;
    }

    public void setOrientations(String orientations) {
        this.orientations = orientations;
    }

    /**
     * A primitive double, so an unset price reads as 0.0 rather than as missing.
     */
    public double getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(double startingPrice) {
        this.startingPrice = startingPrice;
    }

    public int getTotalFloorNum() {
        return totalFloorNum;
    }

    public void setTotalFloorNum(int totalFloorNum) {
        this.totalFloorNum = totalFloorNum;
    }

    public int getRoomFloor() {
        return roomFloor;
    }

    public void setRoomFloor(int roomFloor) {
        this.roomFloor = roomFloor;
    }

    public String getSuiteName() {
        return suiteName==null?"":suiteName;
    }

    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }

    public String getAddress() {
        return address==null?"":address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNearStation() {
        return nearStation==null?"":nearStation;
    }

    public void setNearStation(String nearStation) {
        this.nearStation = nearStation;
    }

    public String getNearStationDistance() {
        return nearStationDistance==null?"":nearStationDistance;
    }

    public void setNearStationDistance(String nearStationDistance) {
        this.nearStationDistance = nearStationDistance;
    }

    public boolean isCollectedBoo() {
        return collectedBoo;
    }

    public void setCollectedBoo(boolean collectedBoo) {
        this.collectedBoo = collectedBoo;
    }

    public boolean isSalesFlag() {
        return salesFlag;
    }

    public void setSalesFlag(boolean salesFlag) {
        this.salesFlag = salesFlag;
    }

}
