package com.melranex.bgy_pay;

import java.io.Serializable;

/**
 * Every field is a string, named after the keys listed below.
 */
public class BgyNeedInformationEntity implements Serializable {

    /**
     * payOrderId : string
     * payParams : string
     * retCode : string
     * retMsg : string
     * resCode : string
     * sign : string
     */

    public String payOrderId;
    public String payParams;
    public String retCode;
    public String retMsg;
    public String resCode;
    public String sign;

}
