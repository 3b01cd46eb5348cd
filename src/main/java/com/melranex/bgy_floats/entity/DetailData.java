/*
 * Holds the ids and name of a search result, and maps a kind key to a bracketed display label.
 */
package com.melranex.bgy_floats.entity;

import com.melranex.bgy_comm.TextUtil;

import java.io.Serializable;

public class DetailData implements Serializable {
    public String hotelId;
    public String areaId;
    public String regionId;
    public String type;
    public String cityId;
    public String name;
    public String roomId;

    /**
     * Reads its argument, not the type field. Matching is exact and case-sensitive: "hotel" gives
     * "[公寓]", "Hotel" is returned unchanged, and input that TextUtil.isEmpty reports as empty
     * gives "".
     */
    public String getTypeName(String type){
        if(TextUtil.isEmpty(type)){
            return "";
        }

        if(type.equals("hotel")){
            return "[公寓]";
        }else if(type.equals("cbd")){
            return "[商圈]";
        }else if(type.equals("region")){
            return "[行政区]";
        }else if(type.equals("subwayStation")){
            return "[地铁]";
        }else if(type.equals("room")){
            return "[整租合租]";
        }else if(type.equals("city")){
            return "[城市]";
        }
        return type;
    }
}
