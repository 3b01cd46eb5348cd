/*
 * Wraps a single public list of DetailData entries, which is null until assigned.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class SearchDataEntity implements Serializable {

    public List<DetailData> detail;
}
