/*
 * Hotel detail response with other rooms listed under otherRooms.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店详情响应
 */
public class BgyHotelDetailResponse implements Serializable {
    public BgyHotelDetailEntity detail;
    //同一个小区里
    public List<OtherRoomeEntity> otherRooms;
}
