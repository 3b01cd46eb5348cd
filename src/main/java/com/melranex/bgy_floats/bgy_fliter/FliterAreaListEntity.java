package com.melranex.bgy_floats.bgy_fliter;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the three category lists; each non-empty one becomes a tab.
 */
public class FliterAreaListEntity implements Serializable {
    public List<FliterAreaEntity> regions;//行政区
    public List<FliterAreaEntity> cbds;//商圈
    public List<FliterAreaEntity> subways;//地铁
}
