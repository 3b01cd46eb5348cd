/*
 * Room detail that extends BgyCheckRoomDetail with public fields, so it keeps the inherited
 * null-safe getters and roomcontrol defaulting to true. The added fields have no defaults.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class BgyHotelDetailEntity extends BgyCheckRoomDetail implements Serializable {
    //房源描述
    public String description;
    /**
     * Stored as text, with no default.
     */
    public String houseType;
    //房间名
    public String roomName;
    /**
     * Rent situations for the room; null when absent.
     */
    public List<RoomRentSituation> roomRentSituation;
    //房源设施
    public List<BgyPartsEntity> roomParts;

    //合租和整租的标示
    public String suiteFlag;
    //朝向名称
    public String orientationsName;




}
