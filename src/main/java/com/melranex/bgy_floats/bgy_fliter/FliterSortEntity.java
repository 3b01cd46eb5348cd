package com.melranex.bgy_floats.bgy_fliter;

import java.io.Serializable;

/**
 * Serializable sort option: a label plus key and sequence strings.
 */
public class FliterSortEntity implements Serializable {
    public String displayName;
    public String sortKey;// null
    public String sortSeq;// "0"
}
