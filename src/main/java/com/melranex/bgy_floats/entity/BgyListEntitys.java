/*
 * Hotel list page: a total count and the hotels under it.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

/**
 * hotel info
 */
public class BgyListEntitys  implements Serializable {
    public int total;
    public List<BgyListEntity> hotels;

}
