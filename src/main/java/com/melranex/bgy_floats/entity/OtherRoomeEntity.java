/*
 * Holds one room record as a plain Serializable bean: private fields are written through setters
 * and read back through getters, with no validation, defaults or logic between them. Most fields
 * are Strings; only the price (double), the room id (int), two flags (boolean) and the picture
 * list have other types. Nothing is computed or cross-checked, so each getter returns exactly what
 * its setter last stored, or the Java default if it was never set.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes instances serialized earlier unreadable by the changed class.
 */
public class OtherRoomeEntity implements Serializable {

    /**
     * Stored and returned as text; no parsing or range check happens here, so a caller that needs
     * another type must convert it itself.
     */
    private String floorNoSum;
    private String orientations;
    private String roomRentSituation;
    private String orientationsName;
    /**
     * Primitive double, so an unset price reads back as 0.0 rather than null, and a stored zero
     * can't be told apart from a missing value.
     */
    private double startingPrice;
    /**
     * Primitive int that defaults to 0; RoomRentSituation also holds roomId as an int, so the
     * value copies between the two without conversion.
     */
    private int roomId;
    private String roomTypeId;
    /**
     * A single String kept apart from the pictures list; setting one never touches the other.
     */
    private String picUrl;
    private String province;
    private String suiteRoomId;
    /**
     * Primitive boolean read through isSalesFlag rather than a get method; it is false until set.
     */
    private boolean salesFlag;
    /**
     * Kept as a String, while RoomRentSituation holds curUserBirthday as a long, so moving a value
     * between the two types needs an explicit conversion.
     */
    private String curUserBirthday;
    private String operUser;
    private String roomType;
    private String suiteName;
    private String recommendFlag;
    private String roomNo;
    private String curUserName;
    private String roomTypeName;
    private String roomName;
    private String landscapeFlag;
    /**
     * One String, not a list; this class does not split or parse it.
     */
    private String tags;
    private String square;
    private String sysRoomKeyword;
    private String hotelInfo;
    private String areaFlag;
    /**
     * Same name and String type as the matching fields in RoomRentSituation, as is
     * currentRoomFlag, so these copy across unchanged.
     */
    private String rentStatusName;
    private String floorNo;
    private String suiteFlag;
    private String region;
    private String uniqueId;
    private String status;
    private String city;
    private String rentType;
    private String description;
    private String operId;
    private String delFlag;
    private String bedRoom;
    /**
     * A single String rather than a list of PaymentTypeEntity objects; this class does not parse
     * it.
     */
    private String paymentTypes;
    private String curUserSex;
    private String address;
    private String updateUser;
    /**
     * Like createTime, held as a String with no format enforced, so sorting or comparing these
     * values depends on whatever format the caller supplied.
     */
    private String updateTime;
    private String hotelId;
    private String nearBy;
    private String bedWidth;
    private String hotelName;
    private String bedSum;
    private String roomTypeParts;
    private String createTime;
    private String currentRoomFlag;
    private String customerRoomKeyword;
    private String createUser;
    private String operatorType;
    /**
     * Primitive boolean exposed through isCollectedBoo; it is false until set.
     */
    private boolean collectedBoo;
    /**
     * The only collection field. Its declared List type is not itself Serializable, so serializing
     * this object succeeds only if the list actually stored is serializable, as ArrayList is.
     */
    private List<String> pictures;

    /**
     * Each setter stores its argument as given, null included, with no trimming or checks.
     */
    public void setFloorNoSum(String floorNoSum) {
        this.floorNoSum = floorNoSum;
    }

    public void setOrientations(String orientations) {
        this.orientations = orientations;
    }

    public void setRoomRentSituation(String roomRentSituation) {
        this.roomRentSituation = roomRentSituation;
    }

    public void setOrientationsName(String orientationsName) {
        this.orientationsName = orientationsName;
    }

    /**
     * Any double is accepted, including negative values, NaN or infinity.
     */
    public void setStartingPrice(double startingPrice) {
        this.startingPrice = startingPrice;
    }

    /**
     * Any int is accepted, including 0 and negatives, so a 0 from getRoomId does not prove the id
     * was ever set.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSuiteRoomId(String suiteRoomId) {
        this.suiteRoomId = suiteRoomId;
    }

    public void setSalesFlag(boolean salesFlag) {
        this.salesFlag = salesFlag;
    }

    public void setCurUserBirthday(String curUserBirthday) {
        this.curUserBirthday = curUserBirthday;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setCurUserName(String curUserName) {
        this.curUserName = curUserName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setLandscapeFlag(String landscapeFlag) {
        this.landscapeFlag = landscapeFlag;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public void setSysRoomKeyword(String sysRoomKeyword) {
        this.sysRoomKeyword = sysRoomKeyword;
    }

    public void setHotelInfo(String hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public void setAreaFlag(String areaFlag) {
        this.areaFlag = areaFlag;
    }

    public void setRentStatusName(String rentStatusName) {
        this.rentStatusName = rentStatusName;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setSuiteFlag(String suiteFlag) {
        this.suiteFlag = suiteFlag;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes made through that
     * list, or through the list returned by getPictures, show up in this object; passing null
     * stores null.
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setBedRoom(String bedRoom) {
        this.bedRoom = bedRoom;
    }

    public void setPaymentTypes(String paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setCurUserSex(String curUserSex) {
        this.curUserSex = curUserSex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setNearBy(String nearBy) {
        this.nearBy = nearBy;
    }

    public void setBedWidth(String bedWidth) {
        this.bedWidth = bedWidth;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setBedSum(String bedSum) {
        this.bedSum = bedSum;
    }

    public void setRoomTypeParts(String roomTypeParts) {
        this.roomTypeParts = roomTypeParts;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentRoomFlag(String currentRoomFlag) {
        this.currentRoomFlag = currentRoomFlag;
    }

    public void setCustomerRoomKeyword(String customerRoomKeyword) {
        this.customerRoomKeyword = customerRoomKeyword;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setCollectedBoo(boolean collectedBoo) {
        this.collectedBoo = collectedBoo;
    }

    /**
     * Each getter returns the stored value directly; String fields read back null until their
     * setter is called.
     */
    public String getFloorNoSum() {
        return floorNoSum;
    }

    public String getOrientations() {
        return orientations;
    }

    public String getRoomRentSituation() {
        return roomRentSituation;
    }

    public String getOrientationsName() {
        return orientationsName;
    }

    public double getStartingPrice() {
        return startingPrice;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getSuiteRoomId() {
        return suiteRoomId;
    }

    /**
     * Uses the JavaBeans is-prefix for booleans, so bean-based mappers see this as the property
     * salesFlag.
     */
    public boolean isSalesFlag() {
        return salesFlag;
    }

    public String getCurUserBirthday() {
        return curUserBirthday;
    }

    public String getOperUser() {
        return operUser;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getSuiteName() {
        return suiteName;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getCurUserName() {
        return curUserName;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getLandscapeFlag() {
        return landscapeFlag;
    }

    public String getTags() {
        return tags;
    }

    public String getSquare() {
        return square;
    }

    public String getSysRoomKeyword() {
        return sysRoomKeyword;
    }

    public String getHotelInfo() {
        return hotelInfo;
    }

    public String getAreaFlag() {
        return areaFlag;
    }

    public String getRentStatusName() {
        return rentStatusName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getSuiteFlag() {
        return suiteFlag;
    }

    public String getRegion() {
        return region;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getStatus() {
        return status;
    }

    public String getCity() {
        return city;
    }

    public String getRentType() {
        return rentType;
    }

    public String getDescription() {
        return description;
    }

    public String getOperId() {
        return operId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Returns the held list itself, not a copy, and null if setPictures was never called or was
     * given null, so callers that iterate it must check for null first.
     */
    public List<String> getPictures() {
        return pictures;
    }

    public String getBedRoom() {
        return bedRoom;
    }

    public String getPaymentTypes() {
        return paymentTypes;
    }

    public String getCurUserSex() {
        return curUserSex;
    }

    public String getAddress() {
        return address;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getNearBy() {
        return nearBy;
    }

    public String getBedWidth() {
        return bedWidth;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getBedSum() {
        return bedSum;
    }

    public String getRoomTypeParts() {
        return roomTypeParts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentRoomFlag() {
        return currentRoomFlag;
    }

    public String getCustomerRoomKeyword() {
        return customerRoomKeyword;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getOperatorType() {
        return operatorType;
    }

    /**
     * Boolean getter with the is-prefix; bean-based mappers read it as the property collectedBoo.
     */
    public boolean isCollectedBoo() {
        return collectedBoo;
    }
}
