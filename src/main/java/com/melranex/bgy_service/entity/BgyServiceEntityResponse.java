/*
 * Response wrapper holding the list of service reservations under "reservations".
 */
package com.melranex.bgy_service.entity;

import java.io.Serializable;
import java.util.List;

public class BgyServiceEntityResponse implements Serializable {
    public List<BgyServiceEntity> reservations;
}
