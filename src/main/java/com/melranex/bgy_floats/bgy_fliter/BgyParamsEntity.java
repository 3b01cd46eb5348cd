/*
 * Serializable bundle holding the sort options, price options and area filter data together.
 */
package com.melranex.bgy_floats.bgy_fliter;

import java.io.Serializable;
import java.util.List;

public class BgyParamsEntity implements Serializable {
    public List<FliterSortEntity> sortParams;//排序
    public List<FliterPriceEntity> priceParams;//价格筛选
    public FliterAreaListEntity areaParam;//地址筛选
}
