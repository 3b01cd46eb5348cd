/*
 * Immutable event carrying a chosen name and which kind of choice it is (type 0 or 1), both set
 * once in the constructor.
 */
package com.melranex.bgy_floats.entity.eventbusData;

/**
 * 报修页的选择结果，通过EventBus发出：type 0 维修项目，1 报修地址
 */
public class RepairData {
    private String typeName;
    private int type;

    public RepairData(String typeName, int type) {
        this.typeName = typeName;
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }
}
