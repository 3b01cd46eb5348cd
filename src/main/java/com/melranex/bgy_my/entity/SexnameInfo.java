/*
 * Mutable holder of one sex string, set and read without checks.
 */
package com.melranex.bgy_my.entity;

/**
 * 选择的性别（男、女、其他），通过EventBus发出
 */
public class SexnameInfo {
    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
