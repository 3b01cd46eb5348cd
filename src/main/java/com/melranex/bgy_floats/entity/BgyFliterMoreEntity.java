/*
 * Filter option holding a label, a checked state and a count.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyFliterMoreEntity implements Serializable{
    public boolean isCheck;
    public String moreStr;

    public int count;

}
