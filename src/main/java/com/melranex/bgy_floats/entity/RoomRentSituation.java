/*
 * Carries one room's rent state in public fields with no accessors; curUserBirthday is a long
 * here, unlike OtherRoomeEntity's String field.
 */
package com.melranex.bgy_floats.entity;

import java.io.Serializable;

public class RoomRentSituation implements Serializable {
    public String rentStatus;
    public double roomPrice;
    public String roomName;
    public int roomId;
    public long curUserBirthday;
    public String curSex;
    public String rentStatusName;
    public String currentRoomFlag;

}
