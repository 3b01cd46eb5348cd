/*
 * Serializable detail response: a Member together with the reservationId it belongs to.
 */
package com.melranex.bgy_my.entity;

import java.io.Serializable;

public class GuestInfoDetail implements Serializable {
	
	public Member detail;
	public String reservationId;

}
