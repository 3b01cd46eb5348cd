/*
 * Holds one hotel's record as private fields with getters and setters, and each setter stores its
 * value exactly as given. Every String getter turns a null field into an empty String, and the
 * tags getter turns a null list into a new empty list. Number and boolean getters return the Java
 * defaults of 0, 0.0 or false when nothing was set. Callers can therefore call methods on any
 * String it returns without a null check. They cannot, however, tell an absent value from one that
 * was deliberately set to an empty String.
 */
package com.melranex.bgy_home.entity;

import java.util.ArrayList;
import java.util.List;

public class HotelsData {

    /**
     * Numeric ids hold 0 until they are set, so 0 also serves as the "not provided" value; nothing
     * here rejects zero or negative ids.
     */
    private int cityId;
    private int companyId;
    /**
     * Timestamps are plain Strings that are never parsed, so their format is whatever the setter
     * received.
     */
    private String createTime;
    private String createUser;
    private String delFlag;
    /**
     * floorNum is an int while totalFloorNum and hotelFloor are Strings, so comparing them needs a
     * conversion that this class does not perform.
     */
    private int floorNum;
    private int hotelId;
    private String hotelNo;
    private String hotelType;
    /**
     * Coordinates default to 0.0, and (0, 0) is a real point on the map, so an unset location
     * still reads as valid coordinates.
     */
    private double latitude;
    private double longitude;
    private String operId;
    private String operatorType;
    private String positionalAdvantages;
    private String province;
    private String region;
    private int roomSum;
    private String status;
    private String totalFloorNum;
    private String updateTime;
    private String updateUser;
    private String picUrl;
    private String stewardDesc;
    private String stewardName;
    private int roomTypeSum;
    private String address;
    private String breafIntroduction;
    private String city;
    private String enName;
    private String hotelName;
    /**
     * Rates are kept as Strings, not numbers; a rate that was never set reads back as "", so any
     * arithmetic on it must parse the value and handle that empty case first.
     */
    private String heatingRate;
    private String serviceRate;
    private String ownerRate;
    private String changeRate;
    private String gasRate;
    private String waterRate;
    /**
     * waterRateStr is a separate field from waterRate; the two are stored and read independently
     * and are never kept in step here.
     */
    private String waterRateStr;
    private String powerRate;
    private String platformRate;
    private String leaseMode;
    private String hotelParts;
    private String nearStation;
    private String nearStationDistance;
    private String publicZonePicUrl;
    private String publicZoneDesc;
    private String publicZonePics;
    private String tagJson;
    private String telNo;
    private String fourTelphone;
    private String wei;
    private String office;
    private String kitchen;
    private String hotelFloor;
    private String onecharacter;
    private String hotelEmail;
    private String website;
    private String uniqueId;
    /**
     * startingPrice is a float, so a value such as 0.1 is held only approximately; it reads as 0.0
     * until set.
     */
    private float startingPrice;
    /**
     * salesFlag and collectedBoo default to false, so an object that never received these values
     * reads false for both.
     */
    private boolean salesFlag;
    private String bedRoom;
    private int provinceId;
    private int regionId;
    private String alias;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * collectedBoo changes only through setCollectedBoo, so toggling it on one instance does not
     * affect any other instance.
     */
    private boolean collectedBoo;


    public boolean isCollectedBoo() {
        return collectedBoo;
    }

    public void setCollectedBoo(boolean collectedBoo) {
        this.collectedBoo = collectedBoo;
    }

    /**
     * roomTypes here is a single String, unlike the RoomTypesData list held by RoomTypeDatas;
     * getRoomTypes returns "" while it is unset.
     */
    private String roomTypes;
    /**
     * tags holds the same list reference passed to setTags, so later changes the caller makes to
     * that list show through getTags.
     */
    private List<String> tags;

    public String getHotelFloor() {
        // This is the pattern every String getter shares: with hotelFloor null, getHotelFloor()
        // returns "", so getHotelFloor().length() gives 0 instead of throwing a
        // NullPointerException.
        return hotelFloor==null?"":hotelFloor;
    }

    public void setHotelFloor(String hotelFloor) {
        this.hotelFloor = hotelFloor;
    }

    public String getOnecharacter() {
        return onecharacter==null?"":onecharacter;
    }

    public void setOnecharacter(String onecharacter) {
        this.onecharacter = onecharacter;
    }

    /**
     * This reads hotWaterRate, which is declared further down the class; Java resolves fields
     * wherever they appear in the class body.
     */
    public String getHotWaterRate() {
        return hotWaterRate==null?"":hotWaterRate;
    }

    public void setHotWaterRate(String hotWaterRate) {
        this.hotWaterRate = hotWaterRate;
    }

    public String getWaterRateStr() {
        return waterRateStr==null?"":waterRateStr;
    }

    public void setWaterRateStr(String waterRateStr) {
        this.waterRateStr = waterRateStr;
    }

    /**
     * hotWaterRate and hotWaterRateStr are independent fields, and each has its own null-to-empty
     * getter.
     */
    private String hotWaterRate;
    private String hotWaterRateStr;

    public String getTagJson() {
        return tagJson==null?"":tagJson;
    }

    public void setTagJson(String tagJson) {
        this.tagJson = tagJson;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getOffice() {
        return office==null?"":office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    /**
     * Returns the raw float with no rounding or formatting, and 0.0 when it was never set.
     */
    public float getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(float startingPrice) {
        this.startingPrice = startingPrice;
    }

    public String getStewardTel() {
        return stewardTel==null?"":stewardTel;
    }

    public void setStewardTel(String stewardTel) {
        this.stewardTel = stewardTel;
    }

    public String getHotWaterRateStr() {
        return hotWaterRateStr==null?"":hotWaterRateStr;
    }

    public void setHotWaterRateStr(String hotWaterRateStr) {
        this.hotWaterRateStr = hotWaterRateStr;
    }

    private String stewardTel;

    public String getHotelNo() {
        return hotelNo==null?"":hotelNo;
    }

    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    public String getPicUrl() {
        return picUrl==null?"":picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProvince() {
        return province==null?"":province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRoomTypes() {
        return roomTypes ==null?"":roomTypes;
    }

    public void setRoomTypes(String roomTypes) {
        this.roomTypes = roomTypes;
    }

    public boolean isSalesFlag() {
        return salesFlag;
    }

    public void setSalesFlag(boolean salesFlag) {
        this.salesFlag = salesFlag;
    }

    public String getTotalFloorNum() {
        return totalFloorNum==null?"":totalFloorNum;
    }

    public void setTotalFloorNum(String totalFloorNum) {
        this.totalFloorNum = totalFloorNum;
    }

    public String getPublicZonePics() {
        return publicZonePics==null?"":publicZonePics;
    }

    public void setPublicZonePics(String publicZonePics) {
        this.publicZonePics = publicZonePics;
    }

    /**
     * operUser and operId are separate fields, so setting one leaves the other unchanged.
     */
    public String getOperUser() {
        return operUser==null?"":operUser;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    private String operUser;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getFourTelphone() {
        return fourTelphone==null?"":fourTelphone;
    }

    public void setFourTelphone(String fourTelphone) {
        this.fourTelphone = fourTelphone;
    }

    public String getWaterRate() {
        return waterRate==null?"":waterRate;
    }

    public void setWaterRate(String waterRate) {
        this.waterRate = waterRate;
    }

    public String getTelNo() {
        return telNo==null?"":telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    /**
     * While tags is null, each call returns a new empty ArrayList that is not stored. For example,
     * getTags().add("x") is lost because the next call again returns an empty list; call setTags
     * to keep tags.
     */
    public List<String> getTags() {
        if(tags==null) return new ArrayList<String>();
        return tags;
    }

    /**
     * Passing null restores the empty-list fallback in getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getPositionalAdvantages() {
        return positionalAdvantages==null?"":positionalAdvantages;
    }

    public void setPositionalAdvantages(String positionalAdvantages) {
        this.positionalAdvantages = positionalAdvantages;
    }

    public String getPlatformRate() {
        return platformRate==null?"":platformRate;
    }

    public void setPlatformRate(String platformRate) {
        this.platformRate = platformRate;
    }

    public String getPublicZonePicUrl() {
        return publicZonePicUrl==null?"":publicZonePicUrl;
    }

    public void setPublicZonePicUrl(String publicZonePicUrl) {
        this.publicZonePicUrl = publicZonePicUrl;
    }

    public String getPublicZoneDesc() {
        return publicZoneDesc==null?"":publicZoneDesc;
    }

    public void setPublicZoneDesc(String publicZoneDesc) {
        this.publicZoneDesc = publicZoneDesc;
    }

    public String getHotelType() {
        return hotelType==null?"":hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }

    public String getServiceRate() {
        return serviceRate==null?"":serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public String getRegion() {
        return region==null?"":region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHeatingRate() {
        return heatingRate==null?"":heatingRate;
    }

    public void setHeatingRate(String heatingRate) {
        this.heatingRate = heatingRate;
    }

    public String getUniqueId() {
        return uniqueId==null?"":uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getOwnerRate() {
        return ownerRate==null?"":ownerRate;
    }

    public void setOwnerRate(String ownerRate) {
        this.ownerRate = ownerRate;
    }


    /**
     * status is held as a String, and this class attaches no meaning to any particular value.
     */
    public String getStatus() {
        return status==null?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStewardDesc() {
        return stewardDesc==null?"":stewardDesc;
    }

    public void setStewardDesc(String stewardDesc) {
        this.stewardDesc = stewardDesc;
    }

    public String getCity() {
        return city==null?"":city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getOperId() {
        return operId==null?"":operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    /**
     * delFlag, like status, is stored and returned as text only; no value of it is interpreted
     * here.
     */
    public String getDelFlag() {
        return delFlag==null?"":delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getHotelParts() {
        return hotelParts==null?"":hotelParts;
    }

    public void setHotelParts(String hotelParts) {
        this.hotelParts = hotelParts;
    }

    public int getRoomTypeSum() {
        return roomTypeSum;
    }

    public void setRoomTypeSum(int roomTypeSum) {
        this.roomTypeSum = roomTypeSum;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    /**
     * powerRateStr is distinct from powerRate, and each getter returns "" for its own field
     * independently.
     */
    public String getPowerRateStr() {
        return powerRateStr==null?"":powerRateStr;
    }

    public void setPowerRateStr(String powerRateStr) {
        this.powerRateStr = powerRateStr;
    }

    private String powerRateStr;

    /**
     * pictures is a single String kept separate from picUrl, publicZonePics and publicZonePicUrl;
     * this class neither splits it nor links the four fields.
     */
    public String getPictures() {
        return pictures==null?"":pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    private String pictures;

    /**
     * roomSum and roomTypeSum are stored separately and are never checked against each other or
     * against any list length.
     */
    public int getRoomSum() {
        return roomSum;
    }

    public void setRoomSum(int roomSum) {
        this.roomSum = roomSum;
    }

    public String getStewardName() {
        return stewardName==null?"":stewardName;
    }

    public void setStewardName(String stewardName) {
        this.stewardName = stewardName;
    }

    public String getEnName() {
        return enName==null?"":enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getBedRoom() {
        return bedRoom==null?"":bedRoom;
    }

    public void setBedRoom(String bedRoom) {
        this.bedRoom = bedRoom;
    }

    public String getAlias() {
        return alias==null?"":alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPowerRate() {
        return powerRate==null?"":powerRate;
    }

    public void setPowerRate(String powerRate) {
        this.powerRate = powerRate;
    }

    public String getWei() {
        return wei==null?"":wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getChangeRate() {
        return changeRate==null?"":changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getKitchen() {
        return kitchen==null?"":kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public String getHotelEmail() {
        return hotelEmail==null?"":hotelEmail;
    }

    public void setHotelEmail(String hotelEmail) {
        this.hotelEmail = hotelEmail;
    }

    public String getWebsite() {
        return website==null?"":website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address==null?"":address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUpdateUser() {
        return updateUser==null?"":updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime==null?"":updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns 0 when unset, the same default as the other int ids, so an unassigned hotelId cannot
     * be told apart from an id of 0.
     */
    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * Concatenating the raw field would give "null" for a missing name, whereas this getter yields
     * "". For example, "Hotel: " + getHotelName() gives "Hotel: " rather than "Hotel: null".
     */
    public String getHotelName() {
        return hotelName==null?"":hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getBreafIntroduction() {
        return breafIntroduction==null?"":breafIntroduction;
    }

    public void setBreafIntroduction(String breafIntroduction) {
        this.breafIntroduction = breafIntroduction;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getCreateTime() {
        return createTime==null?"":createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNearStationDistance() {
        return nearStationDistance==null?"":nearStationDistance;
    }

    /**
     * The distance is stored as a String, so its unit and numeric format are not checked.
     */
    public void setNearStationDistance(String nearStationDistance) {
        this.nearStationDistance = nearStationDistance;
    }

    public String getGasRate() {
        return gasRate==null?"":gasRate;
    }

    public void setGasRate(String gasRate) {
        this.gasRate = gasRate;
    }

    public String getCreateUser() {
        return createUser==null?"":createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getOperatorType() {
        return operatorType==null?"":operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getNearStation() {
        return nearStation==null?"":nearStation;
    }

    public void setNearStation(String nearStation) {
        this.nearStation = nearStation;
    }

    public String getLeaseMode() {
        return leaseMode==null?"":leaseMode;
    }

    /**
     * Like every setter here, this stores null as given; the getter, not the setter, supplies the
     * "" fallback.
     */
    public void setLeaseMode(String leaseMode) {
        this.leaseMode = leaseMode;
    }

}
