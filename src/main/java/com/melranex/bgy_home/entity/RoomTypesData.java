/*
 * Holds one room type record as plain fields with a setter and getter for each, and no logic
 * beyond null handling. String getters return "" when the field is null, and getTags returns a new
 * empty ArrayList when tags is null, so readers can use the results without null checks. Numeric
 * and boolean fields are primitives, so an unset value reads as 0, 0.0 or false and cannot be told
 * apart from a real zero. Setters store values unchecked, and no setter touches any other field,
 * so setting tags leaves tagJson unchanged and the reverse.
 */
package com.melranex.bgy_home.entity;

import java.util.ArrayList;
import java.util.List;

public class RoomTypesData {

    /**
     * String fields start null and setters accept null; each string getter masks it, e.g.
     * getRoomFloor() returns "" until setRoomFloor is called with a value.
     */
    private String roomFloor;
    private String operId;
    /**
     * Primitive int, so a record whose office was never set reports 0 from getOffice, the same as
     * an explicit 0.
     */
    private int office;
    private String delFlag;
    private int roomTypeId;
    private int roomNum;
    private int bedRoom;
    private int wei;
    private int kitchen;
    private String operUser;
    private String longitude;
    /**
     * The upper limit is a double while priceFloorLimit is a float, so comparing them widens the
     * float: a floor of 0.1f reads as 0.10000000149011612 against a double upper bound of 0.1.
     */
    private double priceUpperLimit;
    private String address;
    private String roomTypeName;
    private String updateUser;
    private String updateTime;
    private int hotelId;
    private String bedWidth;
    private int bedSum;
    private int companyId;
    private String hotelInfo;
    /**
     * Float field; see priceUpperLimit for how it widens when the two limits are compared.
     */
    private float priceFloorLimit;
    private String decorateType;
    private String createTime;
    private String createUser;
    private String doorplate;
    private String status;
    private String rentStatus;
    private String rentType;
    private String bedType;
    /**
     * The only list field; getTags hands back this very list when it is set, so edits through the
     * getter change this record.
     */
    private List<String> tags;
    private String latitude;
    private String suiteFlag;
    private String roomTypeParts;
    /**
     * Primitive boolean, false until setCollectedBoo(true); read through isCollectedBoo, following
     * the JavaBean is-prefix for boolean getters.
     */
    private boolean collectedBoo;
    private String uniqueId;
    private String operatorType;
    private String totalFloorNum;
    private String picUrl;
    private String village;
    private String description;
    private String orderNum;
    private String square;
    private String tagJson;
    private String rooms;
    private String pictures;
    private String url360;

    /**
     * Returns "" instead of null so callers can compare or concatenate directly; an empty value
     * stored on purpose reads the same as an unset one.
     */
    public String getRentStatus() {
        return rentStatus == null ? "" : rentStatus;
    }

    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }

    /**
     * Stores the argument as given, null included; getUrl360 later turns a null into "".
     */
    public void setUrl360(String url360) {
        this.url360 = url360;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setTagJson(String tagJson) {
        this.tagJson = tagJson;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public void setOffice(int office) {
        this.office = office;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setRoomFloor(String roomFloor) {
        this.roomFloor = roomFloor;
    }

    public void setRoomTypeId(int roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setBedRoom(int bedRoom) {
        this.bedRoom = bedRoom;
    }

    public void setTotalFloorNum(String totalFloorNum) {
        this.totalFloorNum = totalFloorNum;
    }

    public void setWei(int wei) {
        this.wei = wei;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPriceUpperLimit(double priceUpperLimit) {
        this.priceUpperLimit = priceUpperLimit;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setBedWidth(String bedWidth) {
        this.bedWidth = bedWidth;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public void setBedSum(int bedSum) {
        this.bedSum = bedSum;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setHotelInfo(String hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public void setRoomTypeParts(String roomTypeParts) {
        this.roomTypeParts = roomTypeParts;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPriceFloorLimit(float priceFloorLimit) {
        this.priceFloorLimit = priceFloorLimit;
    }

    public void setDecorateType(String decorateType) {
        this.decorateType = decorateType;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setSuiteFlag(String suiteFlag) {
        this.suiteFlag = suiteFlag;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCollectedBoo(boolean collectedBoo) {
        this.collectedBoo = collectedBoo;
    }

    /**
     * Same null-to-empty rule as every other String getter in this class.
     */
    public String getUrl360() {
        return url360 == null ? "" : url360;
    }

    public String getRooms() {
        return rooms == null ? "" : rooms;
    }

    public String getTagJson() {
        return tagJson == null ? "" : tagJson;
    }

    /**
     * Coordinates are kept as text, so an unset latitude reads as "" and must be checked before
     * any numeric parse, since Double.parseDouble("") throws NumberFormatException.
     */
    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public String getRentType() {
        return rentType == null ? "" : rentType;
    }

    public String getOrderNum() {
        return orderNum == null ? "" : orderNum;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getOperId() {
        return operId == null ? "" : operId;
    }

    /**
     * Returns the primitive directly; int fields have no null or unset marker.
     */
    public int getOffice() {
        return office;
    }

    public String getDelFlag() {
        return delFlag == null ? "" : delFlag;
    }

    public String getRoomFloor() {
        return roomFloor == null ? "" : roomFloor;
    }

    public int getRoomTypeId() {
        return roomTypeId;
    }

    public String getPictures() {
        return pictures == null ? "" : pictures;
    }

    public String getPicUrl() {
        return picUrl == null ? "" : picUrl;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public int getBedRoom() {
        return bedRoom;
    }

    public String getTotalFloorNum() {
        return totalFloorNum == null ? "" : totalFloorNum;
    }

    public int getWei() {
        return wei;
    }

    public int getKitchen() {
        return kitchen;
    }

    public String getVillage() {
        return village == null ? "" : village;
    }

    public String getOperUser() {
        return operUser == null ? "" : operUser;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    /**
     * Returns 0.0 when never set, which a caller cannot tell from a real zero upper limit.
     */
    public double getPriceUpperLimit() {
        return priceUpperLimit;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getRoomTypeName() {
        return roomTypeName == null ? "" : roomTypeName;
    }

    public String getUpdateUser() {
        return updateUser == null ? "" : updateUser;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getBedWidth() {
        return bedWidth == null ? "" : bedWidth;
    }

    /**
     * When tags is null, a fresh empty ArrayList is built on each call and not stored, so items
     * added to it are lost; add through setTags instead. When tags is set, the stored list itself
     * is returned, so changes to it show up in this record.
     */
    public List<String> getTags() {
        if (tags == null) {
            return new ArrayList<String>();
        }
        return tags;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * by getTags; passing null makes getTags fall back to fresh empty lists again.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSquare() {
        return square == null ? "" : square;
    }

    public int getBedSum() {
        return bedSum;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getHotelInfo() {
        return hotelInfo == null ? "" : hotelInfo;
    }

    public String getRoomTypeParts() {
        return roomTypeParts == null ? "" : roomTypeParts;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    /**
     * Returns a float, unlike the double from getPriceUpperLimit; 0.0f when never set.
     */
    public float getPriceFloorLimit() {
        return priceFloorLimit;
    }

    public String getDecorateType() {
        return decorateType == null ? "" : decorateType;
    }

    public String getCreateUser() {
        return createUser == null ? "" : createUser;
    }

    public String getOperatorType() {
        return operatorType == null ? "" : operatorType;
    }

    public String getSuiteFlag() {
        return suiteFlag == null ? "" : suiteFlag;
    }

    public String getBedType() {
        return bedType == null ? "" : bedType;
    }

    public String getDoorplate() {
        return doorplate == null ? "" : doorplate;
    }

    public String getUniqueId() {
        return uniqueId == null ? "" : uniqueId;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    /**
     * Returns false for both an unset flag and one explicitly set to false.
     */
    public boolean isCollectedBoo() {
        return collectedBoo;
    }
}
