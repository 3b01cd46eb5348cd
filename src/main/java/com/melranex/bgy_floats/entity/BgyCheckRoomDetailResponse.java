/*
 * Wraps one room detail under the key detail.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

/**
 * 检查详情
 */
public class BgyCheckRoomDetailResponse implements Serializable {
    public BgyCheckRoomDetail detail;




}
