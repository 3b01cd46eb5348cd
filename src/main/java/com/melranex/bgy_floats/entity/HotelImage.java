/*
 * Serializable holder for an image's description, name and address. The fixed serialVersionUID
 * keeps the serial version the same when the class changes.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class HotelImage implements Serializable {

    private static final long serialVersionUID = 1116119759748498966L;

    public String Desc;
    public String ImageName;
    public String ImageURL;
}
