/*
 * Wraps one viewing record under lookRoom.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class BgyLookRoomResponse implements Serializable {
    public BgyLookEntity lookRoom;
}
