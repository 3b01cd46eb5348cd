/*
 * Generic outer wrapper for every response: fastjson fills code and msg, and parses data as
 * whichever bean is given for T, so one class serves all calls.
 */
package com.dorritix.android.rcp.bean;

/**
 * 接口返回值的外层：code 为 "000000" 时成功，data 为各接口的数据
 */
public class BDDBaseBean<T> {

    private String code;

    private String msg;

    /**
     * Holds the parsed payload of type T; it stays null when the response carries no data.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
