/*
 * Payment choices plus the reservation rule and two HTML strings. The comment on html marks it as
 * price content.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;
import java.util.List;

public class BgyPaymentListResponse implements Serializable{

    public List<PaymentTypeEntity> paymentTypes;
    public String reservationRule;
    //价格
    public String html;

    /**
     * Deposit content kept as HTML text.
     */
    public String depositHtml;




}
