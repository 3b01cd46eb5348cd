/*
 * One page of help-center articles plus a total count, typed as ServicesItemData so it can also
 * sit in the multi-layout list, with its serviceType as the row type.
 */
package com.melranex.bgy_found;

import com.melranex.bgy_found.entity.ServicesItemData;

import java.util.List;

/**
 * 文章（帮助中心）列表
 */
public class FoundEntityResponse extends ServicesItemData {

    private List<FoundEntity> helpCenters;
    /**
     * Stored apart from helpCenters, and nothing here ties it to the list size.
     */
    private int total;

    public List<FoundEntity> getHelpCenters() {
        return helpCenters;
    }

    public void setHelpCenters(List<FoundEntity> helpCenters) {
        this.helpCenters = helpCenters;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
