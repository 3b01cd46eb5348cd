/*
 * Room-type detail response, plus other room types shown alongside it.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息
 */
public class BgyFloatRoomDetailResponse implements Serializable {
    public BgyFloatRoomTypeDetail detail;
    //其他房型
    public List<BgyRoomTypes> otherRoomTypes;
}
