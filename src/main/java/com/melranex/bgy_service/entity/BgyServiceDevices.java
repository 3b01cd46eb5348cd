package com.melranex.bgy_service.entity;

import java.io.Serializable;

/**
 * 描述：服务设备列表
 */

public class BgyServiceDevices implements Serializable{
    /**
     * Serializable, so instances can be placed in an Intent or Bundle.
     */
    public int productId;//智能网关商品id
    public String bizProductName;//String 据点产品别名
    public String bizType;//String 业务产品类别
    public String bizProductNo;//String 据点产品编号
    public String price;//指导价
    public String remark;//String 备注
}
