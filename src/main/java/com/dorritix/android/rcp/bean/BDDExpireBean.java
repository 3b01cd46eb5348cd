/*
 * Holds the token returned by the token call and how many seconds it stays valid, filled by
 * fastjson from token and expire_in.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * token 接口返回值：令牌及其有效期（秒）
 */
public class BDDExpireBean {

    @JSONField(name = "token")
    private String token;

    /**
     * Parsed as an int count of seconds; when the key is absent it keeps the Java default of 0.
     */
    @JSONField(name = "expire_in")
    private int expireIn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }
}
