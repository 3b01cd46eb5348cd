/*
 * Wraps a list of RoomTypesData and a total count as a home list item, using the same HOME_SHOW
 * (1) view type as HotelsDatas.
 */
package com.melranex.bgy_home.entity;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeDatas extends HomeItemData{

    public RoomTypeDatas() {
        super(HOME_SHOW);
    }

    /**
     * total is kept apart from roomTypes and is never derived from the list's size.
     */
    private int total;
    private List<RoomTypesData> roomTypes;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * While roomTypes is null, each call returns a new, unstored empty list, so only setRoomTypes
     * makes added entries persist.
     */
    public List<RoomTypesData> getRoomTypes() {
        if(roomTypes==null) return new ArrayList<RoomTypesData>();
        return roomTypes;
    }

    public void setRoomTypes(List<RoomTypesData> hotels) {
        this.roomTypes = hotels;
    }
}
