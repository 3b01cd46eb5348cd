/*
 * Keeps a text label and maps it to a one-digit code each time the code is read.
 */
package com.melranex.bgy_floats.entity.eventbusData;

public class CheckDateEntity {
    private String value;
    private String type;

    // 0：着急入住
    // 1：两周内
    // 2：一个月内
    // 3：一个月后

    public String getType() {
        // The code is computed on each call, not in setValue, and a label matching none of the
        // four leaves type unchanged: null at first, else the previous code. Example:
        // setValue("两周内") then getType() returns "1".
        if ("着急入住".equals(value)) {
            type = "0";
        } else if ("两周内".equals(value)) {
            type = "1";
        } else if ("一个月内".equals(value)) {
            type = "2";
        } else if ("一个月后".equals(value))
            type = "3";

        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
