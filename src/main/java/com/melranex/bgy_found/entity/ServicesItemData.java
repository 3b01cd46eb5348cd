/*
 * Base row for a multi-layout list: the serviceType set by the caller is returned as getItemType,
 * which picks the layout. If never set, it is 0.
 */
package com.melranex.bgy_found.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 发现页多布局列表的一栏，serviceType即布局类型（1活动 2精选 3百宝箱 4资讯）
 */
public class ServicesItemData implements MultiItemEntity {

    private int serviceType;

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public int getItemType() {
        return serviceType;
    }
}
