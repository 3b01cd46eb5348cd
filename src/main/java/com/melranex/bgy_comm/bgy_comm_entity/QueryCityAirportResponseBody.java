/*
 * Response body for a city query, holding city groups, hot cities and a flat city list.
 * getPublicCityList turns these into publicCityList: an optional given city, then placeholder
 * entries for the history and hot sections, then every city in citys regrouped by pinyin initial
 * and sorted with PingyinComparator. The history and public lists are transient, so Java
 * serialization leaves them out.
 */
package com.melranex.bgy_comm.bgy_comm_entity;

import com.melranex.bgy_comm.bgy_comm_city.PingyinComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class QueryCityAirportResponseBody implements Serializable{

	/**
	 * Section labels written into CityGroup. getPublicCityList uses MY_CITY and HOT_CITY for its
	 * placeholder entries.
	 */
	public static final String HOT_CITY = "热门城市";
	public static final String POSITION_CITY = "定位城市";
	public static final String MY_CITY = "历史记录";
	/*所有分组和城市信息*/
	public ArrayList<CityAirportGroup> CityGroupList;
	/*热门城市*/
	public ArrayList<FlightBase_CityAirport> HotCityList;
	/*城市列表*/
	public ArrayList<FlightBase_CityAirport> citys;
	/*历史记录城市列表*/
	public transient ArrayList<FlightBase_CityAirport> resortCityList;
	/*公共城市列表*/
	public transient ArrayList<FlightBase_CityAirport> publicCityList = new ArrayList<FlightBase_CityAirport>();

	/**
	 * Rebuilds publicCityList from scratch on each call that finds cities.
	 */
	public void getPublicCityList(FlightBase_CityAirport object) {
		// With citys null or empty, the previous publicCityList is kept unchanged.
		if (citys != null && citys.size() > 0) {
			publicCityList = new ArrayList<FlightBase_CityAirport>();
			if(object != null)
				publicCityList.add(object);
			if(resortCityList != null && resortCityList.size() > 0 ){
				// A placeholder with only CityGroup set stands for the history section. It is
				// added only when resortCityList has entries.
				FlightBase_CityAirport city = new FlightBase_CityAirport();
				city.CityGroup = MY_CITY;
				publicCityList.add(city);
			}
			if(HotCityList != null && HotCityList.size() > 0){
				FlightBase_CityAirport city = new FlightBase_CityAirport();
				city.CityGroup = HOT_CITY;
				publicCityList.add(city);
			}
			ArrayList<FlightBase_CityAirport> publics = new ArrayList<>();
			for (FlightBase_CityAirport flightBase_CityAirport : citys) {
				// Rewrites each city's group in place, so pinyin "beijing" gives group "B". Each
				// city needs a non-empty pinyin here.
				flightBase_CityAirport.CityGroup = flightBase_CityAirport.pinyin.substring(0, 1).toUpperCase();
				publics.add(flightBase_CityAirport);
			}
			// 按拼音首字母排序
			Collections.sort(publics, new PingyinComparator());
			// Sorted cities always come after the given city and the section placeholders.
			publicCityList.addAll(publics);
		}
	}

}
