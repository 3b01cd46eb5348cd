/*
 * Holds a search's city, keyword and check-in and check-out dates, all as Strings that are never
 * parsed or format-checked.
 */
package com.melranex.bgy_home.entity;

import java.io.Serializable;

public class BgyQueryData implements Serializable {

    public String city;

    public String keyWord;

    public String checkInDate;

    public String checkOutDate;

}
