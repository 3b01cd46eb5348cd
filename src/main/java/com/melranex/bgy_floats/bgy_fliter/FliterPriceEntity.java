package com.melranex.bgy_floats.bgy_fliter;

import java.io.Serializable;

/**
 * Serializable price option: a label plus floor and upper limits stored as strings.
 */
public class FliterPriceEntity implements Serializable {
    public String displayName;//: "优质精选",
    public String priceFloorLimit;// -1
    public String priceUpperLimit;//100
}
