/*
 * Immutable event holding the code text given at construction.
 */
package com.melranex.bgy_my.entity;

/**
 * 电子合同短信验证码输入框的内容，通过EventBus发出
 */
public class MsgCodeData {
    private String code;

    public MsgCodeData(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
