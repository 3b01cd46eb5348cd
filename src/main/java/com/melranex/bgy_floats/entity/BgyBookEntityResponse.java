/*
 * Booking response pairing the payment record with its reservation record.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

/**
 * 预定
 */
public class BgyBookEntityResponse implements Serializable{
    public BgyBookEntity payment;

    public BgyReservationEntity reservation;


}
