/*
 * Contract for the cashier's four asynchronous server calls: authorisation, order lookup, payment
 * info and token deletion. Each call reports through its own callback interface. Every callback
 * extends BaseCallback, so a call ends either in its own success method or in onDataNotAvailable
 * with a reason string. GetPayInfoCallback has two success paths: onPaid when the order is already
 * paid, and onPayInfoLoaded when payment info comes back.
 */
package com.evlenor.cashier.data.source;

import org.json.JSONObject;

/**
 * 收银台页面数据接口
 *
 */
public interface CashierDataSource {

    /**
     * 授权结果回调
     */
    interface SdkAuthCallback extends BaseCallback{
        /**
         * 获取到Token
         *
         * @param token 唯一标识
         */
        void onAuthSucceed(String token);
    }

    /**
     * 获取订单回调
     */
    interface GetOrderInfoCallBack extends BaseCallback{
        /**
         * 获取到订单
         *
         * @param orderInfo 订单信息
         */
        void onOrderInfoLoaded(JSONObject orderInfo);
    }

    /**
     * 获取支付信息回调
     */
    interface GetPayInfoCallback extends BaseCallback{
        /**
         * 查询支付结果时，获取到支付信息，需要再次支付
         *
         * @param payInfo 支付信息
         */
        void onPayInfoLoaded(JSONObject payInfo);

        /**
         * 查询支付结果时，获取到支付成功
         *
         * @param channelType 渠道类型
         */
        void onPaid(String channelType);
    }

    /**
     * 删除Token
     */
    interface DeleteTokenCallback extends BaseCallback{
        /**
         * 删除成功
         */
        void onDeleted();
    }

    /**
     * 基础的回调方法
     */
    interface BaseCallback{
        /**
         * 失败回调
         *
         * @param reason 失败原因
         */
        void onDataNotAvailable(String reason);
    }

    /**
     * params is JSON text; the remote implementation sends it unchanged as the request body.
     */
    void sdkAuth(String params, SdkAuthCallback callback);

    void getOrderInfo(String token, GetOrderInfoCallBack callBack);

    void getPayInfo(JSONObject obj, GetPayInfoCallback callBack);

    /**
     * The remote implementation wraps the token in a JSON body rather than putting it in the URL.
     */
    void deleteToken(String token, DeleteTokenCallback callBack);
}
