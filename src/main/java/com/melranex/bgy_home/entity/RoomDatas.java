/*
 * Models a list of room records plus a count as a HomeItemData subtype, with every record held as
 * plain fields behind get/set pairs that store and return values unchanged. RoomDatas holds the
 * list and the count. Each RoomsEntity carries flat room fields and may point to one
 * RoomTypeEntity, one HotelInfoEntity, a list of PaymentTypesEntity and a list of
 * RoomTypePartsEntity. Those four nested types are inner classes of RoomsEntity, so each of their
 * instances is bound to an enclosing RoomsEntity. No method validates, converts or cross-checks
 * anything, so values repeated across levels, such as hotelId or roomTypeId, can disagree and may
 * even use different Java types. Unset references read as null, unset numbers as 0 and unset
 * booleans as false.
 */
package com.melranex.bgy_home.entity;

import java.util.List;

/**
 * Holds a list of rooms together with a separate integer count. Both are plain stored values with
 * no link between them, so a caller that needs the two to agree has to set both itself.
 */
public class RoomDatas extends HomeItemData {

    /**
     * Holds the list reference exactly as handed to setRooms, with no copy. It stays null until
     * setRooms is called.
     */
    private List<RoomsEntity> rooms;
    /**
     * Kept apart from rooms and never derived from it. A list of 10 rooms with a total of 57 is a
     * valid state, as is a total of 0 with a non-empty list. Because it is an int it reads 0 until
     * set, so an unset total cannot be told apart from a real zero.
     */
    private int total;

    /**
     * The only constructor, and it takes no arguments. It passes the fixed value 0 to the
     * HomeItemData constructor, so every RoomDatas starts from that same superclass state. All
     * fields start empty: rooms is null and total is 0.
     */
    public RoomDatas() {
        super(0);
    }

    /**
     * Stores the caller's list reference as-is, so later adds or removes made through that list
     * also show up through getRooms. A null argument is accepted and simply clears the field.
     */
    public void setRooms(List<RoomsEntity> rooms) {
        this.rooms = rooms;
    }

    /**
     * Accepts any int, including negative values, without comparing it to the size of rooms.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the same reference that setRooms stored, so changes made to the returned list alter
     * this object's contents. It returns null when setRooms was never called, so a loop over the
     * result needs a null check first.
     */
    public List<RoomsEntity> getRooms() {
        return rooms;
    }

    /**
     * Returns the stored count unchanged; it is 0 when setTotal was never called.
     */
    public int getTotal() {
        return total;
    }

    /**
     * A static nested class, so an instance can be created with new RoomDatas.RoomsEntity() and
     * needs no RoomDatas object. Its own nested types are not static, so building one of those
     * needs an existing RoomsEntity. Every field is reached only through a plain setter and getter
     * pair.
     */
    public static class RoomsEntity {
        /**
         * An int, while floorNo further down is a String. The class never relates the two values.
         */
        private int floorNoSum;
        private String orientations;
        private String roomRentSituation;
        private String orientationsName;
        private String startingPrice;
        /**
         * An int that reads 0 until setRoomId is called, so an unset id looks the same as an id of
         * 0.
         */
        private int roomId;
        /**
         * Stored independently of roomType. Nothing keeps this value equal to
         * roomType.getRoomTypeId(), so code reading one should not assume it matches the other.
         */
        private int roomTypeId;
        private String picUrl;
        private String province;
        private String suiteRoomId;
        /**
         * A primitive boolean, so it reads false until set. Its getter is isSalesFlag, which
         * follows the JavaBeans naming rule for booleans, so bean-based tools see a property named
         * salesFlag.
         */
        private boolean salesFlag;
        private String operUser;
        /**
         * A full RoomTypeEntity object, unlike roomTypeName just below, which is a separate
         * String. Nothing syncs roomTypeName with roomType.getRoomTypeName().
         */
        private RoomTypeEntity roomType;
        private String suiteName;
        private String recommendFlag;
        private String roomNo;
        private String roomTypeName;
        private String roomName;
        private String landscapeFlag;
        /**
         * A List of String here, while HotelInfoEntity and RoomTypeEntity each hold tags as one
         * plain String. Copying values between these levels therefore needs an explicit
         * conversion.
         */
        private List<String> tags;
        private String square;
        private String sysRoomKeyword;
        /**
         * Holds a nested object, while hotelId and hotelName in this class are separate copies.
         * hotelId is a String here but an int in HotelInfoEntity. Comparing them needs a
         * conversion, for example Integer.parseInt("12") == 12. Parsing a non-numeric string this
         * way throws NumberFormatException.
         */
        private HotelInfoEntity hotelInfo;
        private String areaFlag;
        /**
         * A String, so any text is accepted. Arithmetic with floorNoSum needs parsing first.
         */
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
        /**
         * A list of strings kept alongside the single String in picUrl. The class never relates
         * the two.
         */
        private List<String> pictures;
        private String bedRoom;
        /**
         * Holds instances of the inner class PaymentTypesEntity. Each of those instances is tied
         * to the RoomsEntity that created it, which is not necessarily this one.
         */
        private List<PaymentTypesEntity> paymentTypes;
        private String address;
        private String updateUser;
        private String updateTime;
        /**
         * A String here, while HotelInfoEntity and RoomTypeEntity both store hotelId as an int.
         */
        private String hotelId;
        private String nearBy;
        private String bedWidth;
        private String hotelName;
        /**
         * An int count that reads 0 until set. Nothing checks it against bedRoom or against
         * roomType.getBedSum().
         */
        private int bedSum;
        /**
         * A list of inner-class objects here, whereas RoomTypeEntity stores its own roomTypeParts
         * as a single String.
         */
        private List<RoomTypePartsEntity> roomTypeParts;
        private String createTime;
        private String currentRoomFlag;
        private String customerRoomKeyword;
        private String createUser;
        /**
         * A primitive boolean defaulting to false. It is separate from the fields of the same name
         * in HotelInfoEntity and RoomTypeEntity, and none of the three updates the others.
         */
        private boolean collectedBoo;
        private String operatorType;

        /**
         * Like every setter in this class, this only assigns the field, with no range check, so
         * negative values are stored as given.
         */
        public void setFloorNoSum(int floorNoSum) {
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

        public void setStartingPrice(String startingPrice) {
            this.startingPrice = startingPrice;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomTypeId(int roomTypeId) {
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

        /**
         * Stores the flag only. It does not touch hotelInfo's own salesFlag, which is a separate
         * field.
         */
        public void setSalesFlag(boolean salesFlag) {
            this.salesFlag = salesFlag;
        }

        public void setOperUser(String operUser) {
            this.operUser = operUser;
        }

        /**
         * Stores the reference without a copy, so later changes to the passed RoomTypeEntity are
         * visible here. It does not update roomTypeId or roomTypeName.
         */
        public void setRoomType(RoomTypeEntity roomType) {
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

        public void setRoomTypeName(String roomTypeName) {
            this.roomTypeName = roomTypeName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setLandscapeFlag(String landscapeFlag) {
            this.landscapeFlag = landscapeFlag;
        }

        /**
         * Keeps the caller's list reference, so the caller and this object share one list. Passing
         * null makes getTags return null.
         */
        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public void setSysRoomKeyword(String sysRoomKeyword) {
            this.sysRoomKeyword = sysRoomKeyword;
        }

        /**
         * Stores the reference only. It leaves hotelId, hotelName, city, region and the other flat
         * copies in this class unchanged.
         */
        public void setHotelInfo(HotelInfoEntity hotelInfo) {
            this.hotelInfo = hotelInfo;
        }

        public void setAreaFlag(String areaFlag) {
            this.areaFlag = areaFlag;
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

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        public void setBedRoom(String bedRoom) {
            this.bedRoom = bedRoom;
        }

        /**
         * Keeps the given list as-is. Its order, duplicates and nulls are passed through unchanged
         * to getPaymentTypes.
         */
        public void setPaymentTypes(List<PaymentTypesEntity> paymentTypes) {
            this.paymentTypes = paymentTypes;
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

        public void setBedSum(int bedSum) {
            this.bedSum = bedSum;
        }

        public void setRoomTypeParts(List<RoomTypePartsEntity> roomTypeParts) {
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

        /**
         * Setter order in this class has no effect. Each setter writes a single field and reads no
         * other field.
         */
        public void setCollectedBoo(boolean collectedBoo) {
            this.collectedBoo = collectedBoo;
        }

        /**
         * Returns 0 when setFloorNoSum was never called.
         */
        public int getFloorNoSum() {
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

        public String getStartingPrice() {
            return startingPrice;
        }

        /**
         * Returns 0 for a room whose id was never set, the same as a real id of 0.
         */
        public int getRoomId() {
            return roomId;
        }

        public int getRoomTypeId() {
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
         * Returns false both when the flag was set to false and when it was never set.
         */
        public boolean isSalesFlag() {
            return salesFlag;
        }

        public String getOperUser() {
            return operUser;
        }

        /**
         * Returns null when setRoomType was never called. A chained call such as
         * getRoomType().getRoomTypeName() then throws NullPointerException.
         */
        public RoomTypeEntity getRoomType() {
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

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getLandscapeFlag() {
            return landscapeFlag;
        }

        /**
         * Returns the stored list itself rather than a copy, so editing the result changes this
         * room's tags.
         */
        public List<String> getTags() {
            return tags;
        }

        public String getSquare() {
            return square;
        }

        public String getSysRoomKeyword() {
            return sysRoomKeyword;
        }

        /**
         * May return null. Code that reads hotel details through it must check for null before
         * calling its getters.
         */
        public HotelInfoEntity getHotelInfo() {
            return hotelInfo;
        }

        public String getAreaFlag() {
            return areaFlag;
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
         * Returns the shared list reference, or null if none was set. An empty list and null are
         * distinct states here.
         */
        public List<String> getPictures() {
            return pictures;
        }

        public String getBedRoom() {
            return bedRoom;
        }

        /**
         * Returns the same list given to setPaymentTypes. Reading the first payment type needs
         * both a null check and a size check.
         */
        public List<PaymentTypesEntity> getPaymentTypes() {
            return paymentTypes;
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

        /**
         * Returns 0 when unset. That zero is indistinguishable from a stored count of zero.
         */
        public int getBedSum() {
            return bedSum;
        }

        /**
         * Returns the stored list, or null, without copying.
         */
        public List<RoomTypePartsEntity> getRoomTypeParts() {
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
         * Returns only this room's flag. hotelInfo and roomType each carry their own separate
         * collectedBoo.
         */
        public boolean isCollectedBoo() {
            return collectedBoo;
        }

        /**
         * A non-static inner class with a single String field. Each instance keeps a hidden
         * reference to an enclosing RoomsEntity, so code outside RoomsEntity creates one as
         * room.new RoomTypePartsEntity().
         */
        public class RoomTypePartsEntity {
            /**
             * Null until setPartName is called. No other field exists on this type.
             */
            private String partName;

            /**
             * Stores the value as given; null and empty strings are kept.
             */
            public void setPartName(String partName) {
                this.partName = partName;
            }

            /**
             * Returns null when setPartName was never called.
             */
            public String getPartName() {
                return partName;
            }
        }

        /**
         * A non-static inner class, so each instance holds a reference to an enclosing RoomsEntity
         * and is created as room.new PaymentTypesEntity(). It stores prices as double and several
         * counts twice, once as int and once as String, with no code linking each pair.
         */
        public class PaymentTypesEntity {
            private String paymentTypeName;
            private String description;
            private String updateUser;
            private String discount;
            private String operId;
            private String updateTime;
            /**
             * The int form of a value that also appears as the String strDepositNum. Setting one
             * never updates the other, so the two can differ, for example 2 here and "3" in
             * strDepositNum.
             */
            private int depositNum;
            private String delFlag;
            /**
             * Held as a double, so arithmetic on it follows binary floating point. For example,
             * 0.1 + 0.2 evaluates to 0.30000000000000004.
             */
            private double roomUnitPrice;
            private String sortNo;
            /**
             * The String twin of payNum. It is stored separately and never derived from payNum.
             */
            private String strPayNum;
            private int paymentTypeId;
            /**
             * An int that reads 0 until set. It is independent of strPayNum.
             */
            private int payNum;
            private String createTime;
            /**
             * A double like roomUnitPrice, while discount and roomEarnestAmount in this class are
             * Strings. Mixing them in a calculation needs parsing first.
             */
            private double roomServicePrice;
            private String createUser;
            private String operatorType;
            private String operUser;
            /**
             * A String, so any text, including non-numeric text, is stored unchanged.
             */
            private String roomEarnestAmount;
            private String status;
            private String strDepositNum;

            public void setPaymentTypeName(String paymentTypeName) {
                this.paymentTypeName = paymentTypeName;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setOperId(String operId) {
                this.operId = operId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Updates only the int field. strDepositNum keeps whatever value it had before.
             */
            public void setDepositNum(int depositNum) {
                this.depositNum = depositNum;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            /**
             * Stores any double, including negative values, NaN and infinity, with no check.
             */
            public void setRoomUnitPrice(double roomUnitPrice) {
                this.roomUnitPrice = roomUnitPrice;
            }

            public void setSortNo(String sortNo) {
                this.sortNo = sortNo;
            }

            public void setStrPayNum(String strPayNum) {
                this.strPayNum = strPayNum;
            }

            public void setPaymentTypeId(int paymentTypeId) {
                this.paymentTypeId = paymentTypeId;
            }

            /**
             * Writes the int only. Callers that rely on strPayNum must set it separately.
             */
            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setRoomServicePrice(double roomServicePrice) {
                this.roomServicePrice = roomServicePrice;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public void setOperatorType(String operatorType) {
                this.operatorType = operatorType;
            }

            public void setOperUser(String operUser) {
                this.operUser = operUser;
            }

            public void setRoomEarnestAmount(String roomEarnestAmount) {
                this.roomEarnestAmount = roomEarnestAmount;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Stores the string as given, with no parsing or check against depositNum.
             */
            public void setStrDepositNum(String strDepositNum) {
                this.strDepositNum = strDepositNum;
            }

            public String getPaymentTypeName() {
                return paymentTypeName;
            }

            public String getDescription() {
                return description;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public String getDiscount() {
                return discount;
            }

            public String getOperId() {
                return operId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns 0 when setDepositNum was never called, even if strDepositNum holds a number.
             */
            public int getDepositNum() {
                return depositNum;
            }

            public String getDelFlag() {
                return delFlag;
            }

            /**
             * Returns 0.0 when unset, which looks the same as a stored price of zero.
             */
            public double getRoomUnitPrice() {
                return roomUnitPrice;
            }

            public String getSortNo() {
                return sortNo;
            }

            public String getStrPayNum() {
                return strPayNum;
            }

            public int getPaymentTypeId() {
                return paymentTypeId;
            }

            public int getPayNum() {
                return payNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getRoomServicePrice() {
                return roomServicePrice;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getOperatorType() {
                return operatorType;
            }

            public String getOperUser() {
                return operUser;
            }

            public String getRoomEarnestAmount() {
                return roomEarnestAmount;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Returns null when unset, even if depositNum has been set.
             */
            public String getStrDepositNum() {
                return strDepositNum;
            }
        }

        /**
         * A non-static inner class, built as room.new HotelInfoEntity() from outside RoomsEntity.
         * Several values appear in two forms with no link between them: hotWaterRate and
         * hotWaterRateStr, waterRate and waterRateStr, powerRate and powerRateStr, and also city
         * with cityId, province with provinceId, and region with regionId.
         */
        public class HotelInfoEntity {
            private String hotelFloor;
            private String onecharacter;
            /**
             * The double form of a rate whose String form is hotWaterRateStr. Neither setter
             * updates the other field.
             */
            private double hotWaterRate;
            private String waterRateStr;
            private String tagJson;
            /**
             * An int id stored next to the String city. Nothing checks that the two refer to the
             * same place.
             */
            private int cityId;
            private String office;
            private String startingPrice;
            private String stewardTel;
            private String hotWaterRateStr;
            private String hotelNo;
            private String picUrl;
            private String wei;
            private String province;
            private String roomTypes;
            private boolean salesFlag;
            private String totalFloorNum;
            private String publicZonePics;
            private String operUser;
            /**
             * A double here, while RoomTypeEntity stores longitude as a String. Comparing them
             * needs Double.parseDouble on the String side.
             */
            private double longitude;
            private String fourTelphone;
            private double waterRate;
            private int provinceId;
            private String telNo;
            private String tags;
            private int companyId;
            private String positionalAdvantages;
            private String platformRate;
            private String publicZonePicUrl;
            private String publicZoneDesc;
            private String hotelType;
            private String serviceRate;
            private String region;
            private String heatingRate;
            private String uniqueId;
            private String ownerRate;
            private String status;
            private String stewardDesc;
            private String city;
            /**
             * A double that reads 0.0 until set, so an unset latitude is indistinguishable from a
             * stored zero.
             */
            private double latitude;
            private String operId;
            private String delFlag;
            private String hotelParts;
            private String roomTypeSum;
            private int floorNum;
            private String powerRateStr;
            /**
             * A single String, whereas RoomsEntity stores pictures as a List of String.
             */
            private String pictures;
            private String roomSum;
            private String stewardName;
            private String enName;
            private String bedRoom;
            private String alias;
            private double powerRate;
            private String changeRate;
            private String kitchen;
            private String hotelEmail;
            private String website;
            private String address;
            private String updateUser;
            private String updateTime;
            /**
             * An int, while RoomsEntity keeps hotelId as a String. For example, the int 7 and the
             * String "7" only match after conversion.
             */
            private int hotelId;
            private String hotelName;
            private String breafIntroduction;
            private int regionId;
            private String createTime;
            private String nearStationDistance;
            private String gasRate;
            private String createUser;
            private String operatorType;
            private String nearStation;
            private String leaseMode;
            /**
             * A primitive boolean, false until set. It is independent of the flags of the same
             * name on the enclosing room and on the room type.
             */
            private boolean collectedBoo;

            public void setHotelFloor(String hotelFloor) {
                this.hotelFloor = hotelFloor;
            }

            public void setOnecharacter(String onecharacter) {
                this.onecharacter = onecharacter;
            }

            /**
             * Writes only the double. hotWaterRateStr is left unchanged.
             */
            public void setHotWaterRate(double hotWaterRate) {
                this.hotWaterRate = hotWaterRate;
            }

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

            public void setHotWaterRateStr(String hotWaterRateStr) {
                this.hotWaterRateStr = hotWaterRateStr;
            }

            public void setHotelNo(String hotelNo) {
                this.hotelNo = hotelNo;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setWei(String wei) {
                this.wei = wei;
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
             * Accepts any double, with no range check.
             */
            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setFourTelphone(String fourTelphone) {
                this.fourTelphone = fourTelphone;
            }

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

            public void setFloorNum(int floorNum) {
                this.floorNum = floorNum;
            }

            /**
             * Sets only the String form. powerRate, the double, keeps its previous value.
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

            public void setPowerRate(double powerRate) {
                this.powerRate = powerRate;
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
             * Stores the int without comparing it to the String hotelId on the enclosing
             * RoomsEntity.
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

            public String getHotelFloor() {
                return hotelFloor;
            }

            public String getOnecharacter() {
                return onecharacter;
            }

            /**
             * Returns 0.0 when unset, whatever hotWaterRateStr holds.
             */
            public double getHotWaterRate() {
                return hotWaterRate;
            }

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

            public String getWei() {
                return wei;
            }

            public String getProvince() {
                return province;
            }

            public String getRoomTypes() {
                return roomTypes;
            }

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
             * Returns 0.0 for an unset longitude.
             */
            public double getLongitude() {
                return longitude;
            }

            public String getFourTelphone() {
                return fourTelphone;
            }

            public double getWaterRate() {
                return waterRate;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public String getTelNo() {
                return telNo;
            }

            /**
             * Returns one String, unlike RoomsEntity.getTags, which returns a List.
             */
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

            public int getFloorNum() {
                return floorNum;
            }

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

            public double getPowerRate() {
                return powerRate;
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
             * Returns 0 when never set.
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
             * Returns this hotel-level flag only, false by default.
             */
            public boolean isCollectedBoo() {
                return collectedBoo;
            }
        }

        /**
         * A non-static inner class, built as room.new RoomTypeEntity() from outside RoomsEntity.
         * Several of its fields share names with RoomsEntity fields but use other types: bedRoom,
         * office, wei and kitchen are ints here, while hotelInfo, roomTypeParts, tags and pictures
         * are plain Strings.
         */
        public class RoomTypeEntity {
            private String url360;
            /**
             * A String, unrelated to the List named rooms in RoomDatas despite the shared name.
             */
            private String rooms;
            private String tagJson;
            /**
             * A String here, while HotelInfoEntity stores latitude as a double.
             */
            private String latitude;
            private String rentType;
            private String orderNum;
            private String description;
            private String operId;
            /**
             * An int here, while HotelInfoEntity stores office as a String.
             */
            private int office;
            private String delFlag;
            private String roomFloor;
            private int roomTypeId;
            private String pictures;
            private String picUrl;
            private int roomNum;
            /**
             * An int here, while RoomsEntity and HotelInfoEntity both store bedRoom as a String.
             */
            private int bedRoom;
            private String totalFloorNum;
            private int wei;
            private int kitchen;
            private String village;
            private String operUser;
            private String longitude;
            private String priceUpperLimit;
            private String address;
            private String roomTypeName;
            private String updateUser;
            private String updateTime;
            /**
             * An int, matching HotelInfoEntity but not the String hotelId in RoomsEntity.
             */
            private int hotelId;
            private String bedWidth;
            private String tags;
            private String square;
            private int bedSum;
            private int companyId;
            /**
             * A String, not the HotelInfoEntity object that RoomsEntity holds under the same name.
             */
            private String hotelInfo;
            /**
             * A String, not the List of RoomTypePartsEntity that RoomsEntity uses under this name.
             */
            private String roomTypeParts;
            private String createTime;
            private String priceFloorLimit;
            private String decorateType;
            private String createUser;
            private String operatorType;
            private String suiteFlag;
            private String bedType;
            private String doorplate;
            private String uniqueId;
            private String status;
            /**
             * A primitive boolean, false until set. It is separate from the room-level and
             * hotel-level flags.
             */
            private boolean collectedBoo;

            public void setUrl360(String url360) {
                this.url360 = url360;
            }

            public void setRooms(String rooms) {
                this.rooms = rooms;
            }

            public void setTagJson(String tagJson) {
                this.tagJson = tagJson;
            }

            /**
             * Stores the text unchanged, with no numeric check, so values that will not parse are
             * kept as well.
             */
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

            /**
             * Takes an int, so a String bedRoom copied from RoomsEntity must be parsed before it
             * is passed here.
             */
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

            public void setPriceUpperLimit(String priceUpperLimit) {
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

            public void setTags(String tags) {
                this.tags = tags;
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

            /**
             * Stores a String. A HotelInfoEntity object cannot be passed here without first
             * converting it to text.
             */
            public void setHotelInfo(String hotelInfo) {
                this.hotelInfo = hotelInfo;
            }

            public void setRoomTypeParts(String roomTypeParts) {
                this.roomTypeParts = roomTypeParts;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setPriceFloorLimit(String priceFloorLimit) {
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

            public String getUrl360() {
                return url360;
            }

            public String getRooms() {
                return rooms;
            }

            public String getTagJson() {
                return tagJson;
            }

            /**
             * Returns the stored text, or null. A caller needing a number must parse it.
             */
            public String getLatitude() {
                return latitude;
            }

            public String getRentType() {
                return rentType;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getDescription() {
                return description;
            }

            public String getOperId() {
                return operId;
            }

            public int getOffice() {
                return office;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public String getRoomFloor() {
                return roomFloor;
            }

            public int getRoomTypeId() {
                return roomTypeId;
            }

            public String getPictures() {
                return pictures;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getRoomNum() {
                return roomNum;
            }

            /**
             * Returns 0 when setBedRoom was never called.
             */
            public int getBedRoom() {
                return bedRoom;
            }

            public String getTotalFloorNum() {
                return totalFloorNum;
            }

            public int getWei() {
                return wei;
            }

            public int getKitchen() {
                return kitchen;
            }

            public String getVillage() {
                return village;
            }

            public String getOperUser() {
                return operUser;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getPriceUpperLimit() {
                return priceUpperLimit;
            }

            public String getAddress() {
                return address;
            }

            public String getRoomTypeName() {
                return roomTypeName;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getHotelId() {
                return hotelId;
            }

            public String getBedWidth() {
                return bedWidth;
            }

            public String getTags() {
                return tags;
            }

            public String getSquare() {
                return square;
            }

            public int getBedSum() {
                return bedSum;
            }

            public int getCompanyId() {
                return companyId;
            }

            /**
             * Returns a String, or null when unset. It is never the hotelInfo object held by the
             * enclosing room.
             */
            public String getHotelInfo() {
                return hotelInfo;
            }

            public String getRoomTypeParts() {
                return roomTypeParts;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPriceFloorLimit() {
                return priceFloorLimit;
            }

            public String getDecorateType() {
                return decorateType;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getOperatorType() {
                return operatorType;
            }

            public String getSuiteFlag() {
                return suiteFlag;
            }

            public String getBedType() {
                return bedType;
            }

            public String getDoorplate() {
                return doorplate;
            }

            public String getUniqueId() {
                return uniqueId;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Returns false when unset. It does not reflect the flags on RoomsEntity or
             * HotelInfoEntity.
             */
            public boolean isCollectedBoo() {
                return collectedBoo;
            }
        }
    }
}
