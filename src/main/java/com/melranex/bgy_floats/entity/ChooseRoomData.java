/*
 * Holds a room name and a room type name. The getters turn a null field into an empty string, so
 * callers never get null, while the setters store values as given.
 */
package com.melranex.bgy_floats.entity;

public class ChooseRoomData {
    private String roomName;
    private String roomTypeName;

    public String getRoomTypeName() {
        return roomTypeName == null ? "" : roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }


    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName == null ? "" : roomName;
    }
}
