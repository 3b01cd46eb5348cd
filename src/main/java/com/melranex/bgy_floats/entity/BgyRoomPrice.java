/*
 * Payment types with price and deposit content as HTML text.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class BgyRoomPrice implements Serializable {

    //付款表
    public List<PaymentTypeEntity> paymentTypes;
    //html
    public String html;
    public String depositHtml;
}
