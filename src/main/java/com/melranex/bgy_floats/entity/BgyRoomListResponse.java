/*
 * Room list page: rooms plus a total count.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class BgyRoomListResponse implements Serializable {
    public List<BgyRoomEntity> rooms;
    public int total;

}
