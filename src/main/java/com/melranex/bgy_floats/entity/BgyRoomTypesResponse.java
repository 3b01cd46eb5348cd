/*
 * List of room entries under rooms.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class BgyRoomTypesResponse implements Serializable {
    public List<BgyRoomTypes> rooms;
}
