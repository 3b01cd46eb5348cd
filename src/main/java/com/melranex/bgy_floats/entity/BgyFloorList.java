/*
 * Floor list whose getter gives a detached empty list for null and the stored list otherwise.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BgyFloorList implements Serializable {
    private List<String> floors;

    /**
     * Items added to the empty list returned for null are not stored in this object.
     */
    public List<String> getFloors() {
        if (this.floors==null){
            return new ArrayList<String>();
        }
        return floors;
    }

    public void setFloors(List<String> floors) {
        this.floors = floors;
    }
}
