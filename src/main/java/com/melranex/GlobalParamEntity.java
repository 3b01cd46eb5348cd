/*
 * Holds the two global flags and rebuilds them from the JSON that GetGlobalParamPresenter caches
 * under global_param.
 */
package com.melranex;

import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;

import java.io.Serializable;

/**
 * 电子合同开关
 */

public class GlobalParamEntity implements Serializable{
    public int eContractFlag;//是否启电子合同流程标志
    public int reserveNativeFlag;//是否启动原生预约功能标志

    public static GlobalParamEntity getInstance() {
        // Returns null when nothing is cached or the cached JSON fails to parse, so callers must
        // check for null.
        String value = CacheManager.getStringValue("global_param", null);
        if (TextUtil.isEmpty(value)) {
            return null;
        }
        try {
            return JackJsonUtils.fromJson(value, GlobalParamEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
