/*
 * Carries one hotel's detail record as private fields, each with a plain getter and setter that do
 * no checks or conversion. String fields read null until set, and numeric and boolean fields start
 * at 0 and false. Water, hot water and power rates are each stored twice, as a double and as a
 * separate String, and the two copies are set independently, so nothing keeps them in step. No
 * method reads any other field, so calls may come in any order.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serial version is computed from the class structure, and
 * adding or removing a field changes it.
 */
public class HotelInfoDetail implements Serializable {

    private String address;
    private String alias;
    private String bedRoom;
    private String breafIntroduction;
    private String changeRate;
    private String city;
    /**
     * cityId, companyId, hotelId, provinceId and regionId are ints, so an unset id reads 0 and
     * can't be told apart from a real id of 0.
     */
    private int cityId;
    /**
     * collectedBoo and salesFlag are read through isCollectedBoo and isSalesFlag, and unset they
     * read false.
     */
    private boolean collectedBoo;
    private int companyId;
    private String createTime;
    private String createUser;
    private String delFlag;
    private String enName;
    private String floorNum;
    private String fourTelphone;
    private String gasRate;
    private String heatingRate;
    /**
     * An unset double reads 0.0, the same as a real zero rate. The matching String copy can only
     * show whether that one was set: it stays null until its own setter runs.
     */
    private double hotWaterRate;
    private String hotWaterRateStr;
    private String hotelEmail;
    private String hotelFloor;
    private int hotelId;
    private String hotelName;
    private String hotelNo;
    private String hotelParts;
    private String hotelType;
    private String kitchen;
    /**
     * latitude and longitude default to 0.0, so an unset pair reads as 0,0 and looks like a real
     * coordinate.
     */
    private double latitude;
    private String leaseMode;
    private double longitude;
    private String nearStation;

    /**
     * nearStationDistance is a String, so any sorting or arithmetic on it needs parsing first.
     */
    private String nearStationDistance;
    private String office;
    private String onecharacter;
    private String operId;
    private String operUser;
    private String operatorType;
    private String ownerRate;
    /**
     * picUrl and pictures are separate Strings, as are publicZonePicUrl and publicZonePics. This
     * class never derives one from the other.
     */
    private String picUrl;
    private String pictures;
    private String platformRate;
    private String positionalAdvantages;
    private double powerRate;
    private String powerRateStr;
    private String province;
    private int provinceId;
    private String publicZoneDesc;
    private String publicZonePicUrl;
    private String publicZonePics;
    private String region;
    private int regionId;
    /**
     * roomSum, roomTypeSum, floorNum, totalFloorNum and startingPrice are held as Strings, so
     * nothing here checks that they are numeric.
     */
    private String roomSum;
    private String roomTypeSum;
    private String roomTypes;
    private boolean salesFlag;
    private String serviceRate;
    private String startingPrice;
    private String status;
    private String stewardDesc;
    private String stewardName;
    private String stewardTel;
    private String tagJson;
    /**
     * tags and tagJson are separate Strings. Nothing here parses tagJson or keeps it consistent
     * with tags.
     */
    private String tags;
    private String telNo;
    private String totalFloorNum;
    private String uniqueId;
    private String updateTime;
    private String updateUser;
    private double waterRate;
    private String waterRateStr;
    private String website;
    private String wei;

    public void setHotelFloor(String hotelFloor) {
        this.hotelFloor = hotelFloor;
    }

    public void setOnecharacter(String onecharacter) {
        this.onecharacter = onecharacter;
    }

    /**
     * Any double is accepted, including negative values, infinity and NaN. setHotWaterRateStr is
     * not updated.
     */
    public void setHotWaterRate(double hotWaterRate) {
        this.hotWaterRate = hotWaterRate;
    }

    /**
     * Sets only the String copy, so getWaterRate keeps whatever double it held before.
     */
    public void setWaterRateStr(String waterRateStr) {
        this.waterRateStr = waterRateStr;
    }

    public void setTagJson(String tagJson) {
        this.tagJson = tagJson;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setStartingPrice(String startingPrice) {
        this.startingPrice = startingPrice;
    }

    public void setStewardTel(String stewardTel) {
        this.stewardTel = stewardTel;
    }

    /**
     * Sets only the String copy of the hot water rate, so the double from setHotWaterRate stays
     * unchanged.
     */
    public void setHotWaterRateStr(String hotWaterRateStr) {
        this.hotWaterRateStr = hotWaterRateStr;
    }

    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoomTypes(String roomTypes) {
        this.roomTypes = roomTypes;
    }

    public void setSalesFlag(boolean salesFlag) {
        this.salesFlag = salesFlag;
    }

    public void setTotalFloorNum(String totalFloorNum) {
        this.totalFloorNum = totalFloorNum;
    }

    public void setPublicZonePics(String publicZonePics) {
        this.publicZonePics = publicZonePics;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    /**
     * No range check: a value outside -180 to 180 is stored as is.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setFourTelphone(String fourTelphone) {
        this.fourTelphone = fourTelphone;
    }

    /**
     * Sets only the double, leaving waterRateStr unchanged. Negative values and NaN are accepted.
     */
    public void setWaterRate(double waterRate) {
        this.waterRate = waterRate;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setPositionalAdvantages(String positionalAdvantages) {
        this.positionalAdvantages = positionalAdvantages;
    }

    public void setPlatformRate(String platformRate) {
        this.platformRate = platformRate;
    }

    public void setPublicZonePicUrl(String publicZonePicUrl) {
        this.publicZonePicUrl = publicZonePicUrl;
    }

    public void setPublicZoneDesc(String publicZoneDesc) {
        this.publicZoneDesc = publicZoneDesc;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setHeatingRate(String heatingRate) {
        this.heatingRate = heatingRate;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setOwnerRate(String ownerRate) {
        this.ownerRate = ownerRate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStewardDesc(String stewardDesc) {
        this.stewardDesc = stewardDesc;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * No range check: a value outside -90 to 90 is stored as is.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setHotelParts(String hotelParts) {
        this.hotelParts = hotelParts;
    }

    public void setRoomTypeSum(String roomTypeSum) {
        this.roomTypeSum = roomTypeSum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    /**
     * Sets only the String copy, so getPowerRate still returns the last double passed to
     * setPowerRate.
     */
    public void setPowerRateStr(String powerRateStr) {
        this.powerRateStr = powerRateStr;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setRoomSum(String roomSum) {
        this.roomSum = roomSum;
    }

    public void setStewardName(String stewardName) {
        this.stewardName = stewardName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setBedRoom(String bedRoom) {
        this.bedRoom = bedRoom;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Sets only the double, leaving powerRateStr unchanged. Negative values and NaN are accepted.
     */
    public void setPowerRate(double powerRate) {
        this.powerRate = powerRate;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public void setHotelEmail(String hotelEmail) {
        this.hotelEmail = hotelEmail;
    }

    public void setWebsite(String website) {
        this.website = website;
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

    /**
     * Any int is stored, including 0 and negative values, so 0 is not reserved as "no hotel" here.
     */
    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setBreafIntroduction(String breafIntroduction) {
        this.breafIntroduction = breafIntroduction;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNearStationDistance(String nearStationDistance) {
        this.nearStationDistance = nearStationDistance;
    }

    public void setGasRate(String gasRate) {
        this.gasRate = gasRate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setNearStation(String nearStation) {
        this.nearStation = nearStation;
    }

    public void setLeaseMode(String leaseMode) {
        this.leaseMode = leaseMode;
    }

    public void setCollectedBoo(boolean collectedBoo) {
        this.collectedBoo = collectedBoo;
    }

    /**
     * Getters return the stored value directly, so a missing value shows up as null, 0, 0.0 or
     * false, depending on the field type.
     */
    public String getHotelFloor() {
        return hotelFloor;
    }

    public String getOnecharacter() {
        return onecharacter;
    }

    /**
     * May differ from getHotWaterRateStr, because the two copies are set separately.
     */
    public double getHotWaterRate() {
        return hotWaterRate;
    }

    /**
     * Returns null when only setWaterRate was called, since that setter never fills this copy.
     */
    public String getWaterRateStr() {
        return waterRateStr;
    }

    public String getTagJson() {
        return tagJson;
    }

    public int getCityId() {
        return cityId;
    }

    public String getOffice() {
        return office;
    }

    public String getStartingPrice() {
        return startingPrice;
    }

    public String getStewardTel() {
        return stewardTel;
    }

    public String getHotWaterRateStr() {
        return hotWaterRateStr;
    }

    public String getHotelNo() {
        return hotelNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getRoomTypes() {
        return roomTypes;
    }

    /**
     * The is prefix follows the JavaBeans rule for boolean getters, so bean-based tools see a
     * property named salesFlag.
     */
    public boolean isSalesFlag() {
        return salesFlag;
    }

    public String getTotalFloorNum() {
        return totalFloorNum;
    }

    public String getPublicZonePics() {
        return publicZonePics;
    }

    public String getOperUser() {
        return operUser;
    }

    /**
     * Returns 0.0 when never set; together with getLatitude, a 0,0 result may mean the position
     * was never given.
     */
    public double getLongitude() {
        return longitude;
    }

    public String getFourTelphone() {
        return fourTelphone;
    }

    /**
     * Independent of getWaterRateStr, so the two can disagree.
     */
    public double getWaterRate() {
        return waterRate;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getTags() {
        return tags;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getPositionalAdvantages() {
        return positionalAdvantages;
    }

    public String getPlatformRate() {
        return platformRate;
    }

    public String getPublicZonePicUrl() {
        return publicZonePicUrl;
    }

    public String getPublicZoneDesc() {
        return publicZoneDesc;
    }

    public String getHotelType() {
        return hotelType;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public String getRegion() {
        return region;
    }

    public String getHeatingRate() {
        return heatingRate;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getOwnerRate() {
        return ownerRate;
    }

    public String getStatus() {
        return status;
    }

    public String getStewardDesc() {
        return stewardDesc;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getOperId() {
        return operId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getHotelParts() {
        return hotelParts;
    }

    public String getRoomTypeSum() {
        return roomTypeSum;
    }

    public String getFloorNum() {
        return floorNum;
    }

    /**
     * Returns null when only setPowerRate was called.
     */
    public String getPowerRateStr() {
        return powerRateStr;
    }

    public String getPictures() {
        return pictures;
    }

    public String getRoomSum() {
        return roomSum;
    }

    public String getStewardName() {
        return stewardName;
    }

    public String getEnName() {
        return enName;
    }

    public String getBedRoom() {
        return bedRoom;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns 0.0 both when unset and when a real zero rate was stored.
     */
    public double getPowerRate() {
        return powerRate;
    }

    public String getWei() {
        return wei;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public String getKitchen() {
        return kitchen;
    }

    public String getHotelEmail() {
        return hotelEmail;
    }

    public String getWebsite() {
        return website;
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

    /**
     * Returns 0 when setHotelId was never called.
     */
    public int getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getBreafIntroduction() {
        return breafIntroduction;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNearStationDistance() {
        return nearStationDistance;
    }

    public String getGasRate() {
        return gasRate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public String getNearStation() {
        return nearStation;
    }

    public String getLeaseMode() {
        return leaseMode;
    }

    /**
     * Under the JavaBeans boolean rule this getter exposes a property named collectedBoo, and it
     * returns false until setCollectedBoo(true) is called.
     */
    public boolean isCollectedBoo() {
        return collectedBoo;
    }
}
