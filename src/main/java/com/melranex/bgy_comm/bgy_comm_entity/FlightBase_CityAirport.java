/*
 * Serializable city and airport record with public fields for city, country, airport, area,
 * coordinates and weight. It joins index lists through getPinyin, which returns the group label.
 * Its text form is the area name.
 */
package com.melranex.bgy_comm.bgy_comm_entity;

import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_interface.IndexItemInterface;

import java.io.Serializable;

@SuppressWarnings("serial")
public class FlightBase_CityAirport implements Serializable, IndexItemInterface {

    public String CityId;
    public String CityEName;
    public String CityName;
    /*	城市三字码*/
    public String CityCode;
    public String CountryName;
    /*	 国家代码	 */
    public String CountryId;
    public String CityEName_JP;
    /*	城市分组	*/
    public String CityGroup;
    /*	机场三字码	*/
    public String AirportCode;
    public String AirportName;
    public String Longitude;
    public String Latitude;
    public String ModifyDate;
    public double longitude;
    public double latitude;
    public double parentId;
    public String areaId;
    public String areaName;
    public String areacode;
    public String areaType;
    public String pinyin;
    public String Weight;

    @Override
    public String toString() {
        // When TextUtil.isEmpty reports the area name empty, the string form is "" instead.
        return TextUtil.isEmpty(areaName) ? "" : areaName;
    }

    @Override
    public String getPinyin() {
        // The index key is CityGroup, not the pinyin field. An empty group gives "", as
        // IndexItemInterface asks for items without pinyin.
        return TextUtil.isEmpty(CityGroup) ? "" : CityGroup;
    }

}
