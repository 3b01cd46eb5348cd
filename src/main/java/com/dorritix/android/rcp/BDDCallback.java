/*
 * Receives a result as an error code, a message and returned data.
 */
package com.dorritix.android.rcp;

public interface BDDCallback {

    /**
     * @param code 错误码
     * @param msg  错误信息
     * @param data 返回数据
     */
    void bddCallback(String code, String msg, String data);
}
