/*
 * Wraps a list of HotelsData and a total count as a home list item of view type HOME_SHOW (1).
 */
package com.melranex.bgy_home.entity;

import java.util.ArrayList;
import java.util.List;

public class HotelsDatas extends HomeItemData {

    public HotelsDatas() {
        super(HOME_SHOW);
    }

    /**
     * total is set independently of hotels, so it may differ from getHotels().size().
     */
    private int total;
    private List<HotelsData> hotels;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * While hotels is null, each call returns a new, unstored empty list, so additions to it are
     * lost; use setHotels to keep them.
     */
    public List<HotelsData> getHotels() {
        if(hotels==null) return new ArrayList<HotelsData>();
        return hotels;
    }

    public void setHotels(List<HotelsData> hotels) {
        this.hotels = hotels;
    }
}
