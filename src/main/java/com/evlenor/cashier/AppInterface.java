/*
 * Contract the host app implements to receive the pay result as a JSON string, with the keys and
 * result codes that string uses.
 */
package com.evlenor.cashier;

/**
 *  描述 App内部提供的接口
 */
public interface AppInterface {

    interface ResultKey {
        String RESULT_CODE = "resultCode";
        String RESULT_MSG = "resultMsg";
        String PAY_TYPE = "payChannel";
    }

    interface ResultCode {

        String SUCCESS = "9000";

        String FAILED = "9002";

        String CANCEL = "9001";
    }

    /**
     * 支付结果
     */
    void getPayResult(String resultString);
}
