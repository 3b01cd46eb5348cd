/*
 * Serializable group that pairs a key string with the city and airport entries listed under it.
 */
package com.melranex.bgy_comm.bgy_comm_entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class CityAirportGroup implements Serializable {

	/*分组下的城市*/
	public List<FlightBase_CityAirport> CityList;
	/*分组Key*/
	public String Key;
}
