/*
 * Collects the icon, name, gender and note that a third-party platform returns. There are setters
 * but no getters, so the values can only be read back through toString.
 */
package com.melranex.share.shareLogin;

/**
 * 第三方平台返回的用户资料
 */
public class UserInfo {

    public enum Gender {
        MALE, FEMALE
    }

    private String userIcon;
    private String userName;
    /**
     * Stays null until set, and toString then prints null for it.
     */
    private Gender userGender;
    private String userNote;

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    @Override
    public String toString() {
        return "UserInfo{userIcon='" + userIcon + "', userName='" + userName + "', userGender=" + userGender
                + ", userNote='" + userNote + "'}";
    }
}
