package com.melranex.bgy_my.entity;

/**
 * 注销检查与注销结果，status为true时可以注销/已注销
 */
public class CheckLogOffreq {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
