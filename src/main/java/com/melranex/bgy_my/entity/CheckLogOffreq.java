/*
 * Holds the single status flag of a log-off check, read through isStatus.
 */
package com.melranex.bgy_my.entity;

/**
 * 注销账号的检查结果：status为true时可以注销
 */
public class CheckLogOffreq {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
