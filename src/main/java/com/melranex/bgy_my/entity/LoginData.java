/*
 * Mutable holder of a mobile number and a password, filled by setters and read by getters, with no
 * checks.
 */
package com.melranex.bgy_my.entity;

/**
 * 找回密码后带回登录页的账号与密码，通过EventBus发出
 */
public class LoginData {

    private String mobile;
    private String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
