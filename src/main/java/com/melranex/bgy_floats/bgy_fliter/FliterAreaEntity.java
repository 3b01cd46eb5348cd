/*
 * Serializable area node used for region, business-district and subway groups and their sub-areas.
 * areaVOs nests children of the same type, and isCheck holds the selection that the filter view
 * sets and the adapters display.
 */
package com.melranex.bgy_floats.bgy_fliter;

import java.io.Serializable;
import java.util.List;

public class FliterAreaEntity implements Serializable {
    public String areaId;
    public String  areaType;//: "BZQ"
    public String areaName;
    public String parentId;
    public double longitude;
    public double latitude;
    public List<FliterAreaEntity> areaVOs;
    public boolean isCheck;

    @Override
    public String toString() {
        return "FliterAreaEntity{" +
                "areaId='" + areaId + '\'' +
                ", areaType='" + areaType + '\'' +
                ", areaName='" + areaName + '\'' +
                ", parentId='" + parentId + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", areaVOs=" + areaVOs +
                ", isCheck=" + isCheck +
                '}';
    }
}
