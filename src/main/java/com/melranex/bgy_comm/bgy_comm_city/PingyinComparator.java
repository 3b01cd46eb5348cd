/*
 * Orders cities by plain string comparison of their pinyin, ascending, and puts every entry whose
 * pinyin is "#" after all others: "b", "#", "a" sort to "a", "b", "#".
 */
package com.melranex.bgy_comm.bgy_comm_city;

import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;

import java.util.Comparator;

public class PingyinComparator implements Comparator<FlightBase_CityAirport> {

	@Override
	public int compare(FlightBase_CityAirport o1, FlightBase_CityAirport o2) {
		//拼音为"#"的排在最后
		if (o2.getPinyin().equals("#")) {
			return o1.getPinyin().equals("#") ? 0 : -1;
		} else if (o1.getPinyin().equals("#")) {
			return 1;
		} else {
			return o1.getPinyin().compareTo(o2.getPinyin());
		}
	}
}
