/*
 * List of rent-month options under rentMonthsList.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class BgyMothedResponse implements Serializable{
    public List<BgyMotnedEntity> rentMonthsList;

}
