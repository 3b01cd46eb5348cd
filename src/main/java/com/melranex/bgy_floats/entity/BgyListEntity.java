/*
 * Holds one apartment row as read from a list response, and is Serializable so the same object can
 * travel on to the detail screen. Nothing here sets the fields: they are filled when the response
 * is deserialized and are only read through getters.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 公寓列表的一行（/hotel/getHotelList 的 hotels），也带到公寓详情
 */
public class BgyListEntity implements Serializable {
    private String hotelId;
    private String hotelName;
    private String picUrl;
    private String onecharacter;
    private String positionalAdvantages;
    private double startingPrice;
    private int roomSum;
    private int roomTypeSum;
    private boolean salesFlag;
    /**
     * Null when the response did not fill it, since the field has no default.
     */
    private List<String> tags;

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getOnecharacter() {
        return onecharacter;
    }

    public String getPositionalAdvantages() {
        return positionalAdvantages;
    }

    public double getStartingPrice() {
        return startingPrice;
    }

    public int getRoomSum() {
        return roomSum;
    }

    public int getRoomTypeSum() {
        return roomTypeSum;
    }

    public boolean isSalesFlag() {
        return salesFlag;
    }

    public List<String> getTags() {
        return tags;
    }
}
