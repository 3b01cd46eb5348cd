/*
 * Wraps one room-listing detail under detail.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

/**
 * 房源信息响应
 */
public class BgyFloatDetailResponse implements Serializable {

    public BgyFloatRoomDetail detail;
}
