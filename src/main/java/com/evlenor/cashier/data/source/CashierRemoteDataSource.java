/*
 * Implements the cashier data calls over HTTP. Each method builds a CashierOkHttp request whose
 * URL is the PlatformEnvManager base URL plus a numeric endpoint, enqueues it, and turns the JSON
 * reply into a callback. A reply is a success only when statusCode is "R000"; getPayInfo also
 * treats "R082" as paid. Any other code becomes onDataNotAvailable with "code:statusDesc", and
 * transport failures forward their message. PlatformEnvManager.setHost must run first, or the URL
 * starts with "null".
 */
package com.evlenor.cashier.data.source;

import android.text.TextUtils;

import com.evlenor.cashier.common.JsonUtils;
import com.evlenor.cashier.config.PlatformEnvManager;
import com.evlenor.cashier.net.CashierOkHttp;
import com.evlenor.cashier.net.response.IResponseHandler;

import org.json.JSONObject;

/**
 * 首页网络数据接口实现类
 *
 */

public class CashierRemoteDataSource implements CashierDataSource {
    private static CashierRemoteDataSource INSTANCE;

    /**
     * The instance has no fields, so every caller can share it and callbacks carry all per-call
     * state.
     */
    public static CashierRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CashierRemoteDataSource();
        }
        return INSTANCE;
    }

    private CashierRemoteDataSource() {
    }

    @Override
    public void sdkAuth(String params, SdkAuthCallback callback) {
        // A new client is built for each request; the params text is POSTed as the JSON body to
        // endpoint 3010.
        new CashierOkHttp()
                .post()
                .url(PlatformEnvManager.INSTANCE.getBaseUrl() + "3010")
                .jsonParams(params)
                .enqueue(new IResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        String statusCode = response.optString("statusCode");
                        // optString returns an empty string for a missing statusCode, so such a
                        // reply fails this test and takes the failure branch.
                        if (!TextUtils.isEmpty(statusCode) && TextUtils.equals("R000", statusCode)) {
                            // 请求成功
                            String token = response.optString("token");
                            // If the token field is absent, optString yields an empty token, and
                            // that is still reported as success.
                            callback.onAuthSucceed(token);
                        } else {
                            // 请求失败
                            String message = statusCode + ":" + response.optString("statusDesc");
                            // For example, code "E1" with statusDesc "bad" gives "E1:bad"; a
                            // missing statusCode with statusDesc "bad" gives ":bad".
                            callback.onDataNotAvailable(message);
                        }
                    }

                    // errorCode is dropped; only the transport message reaches the caller.
                    @Override
                    public void onFailure(int errorCode, String message) {
                        // 请求失败
                        callback.onDataNotAvailable(message);
                    }

                    // Progress is ignored because none of the callback interfaces has a progress
                    // method.
                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {

                    }
                });
    }

    @Override
    public void getOrderInfo(String token, GetOrderInfoCallBack callback) {
        new CashierOkHttp()
                .get()
                .url(PlatformEnvManager.INSTANCE.getBaseUrl() + "3003/" + token)
                .enqueue(new IResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        String statusCode = response.optString("statusCode");
                        // On success the whole response object goes to the caller, not a
                        // sub-field, so the caller reads order fields itself.
                        if (!TextUtils.isEmpty(statusCode) && TextUtils.equals("R000", statusCode)) {
                            // 请求成功
                            callback.onOrderInfoLoaded(response);
                        } else {
                            // 请求失败
                            String message = statusCode + ":" + response.optString("statusDesc");
                            callback.onDataNotAvailable(message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // 请求失败
                        callback.onDataNotAvailable(message);
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {

                    }
                });
    }

    @Override
    public void getPayInfo(JSONObject obj, GetPayInfoCallback callback) {
        new CashierOkHttp()
                .post()
                .url(PlatformEnvManager.INSTANCE.getBaseUrl() + "3001")
                .jsonParams(obj.toString())
                .enqueue(new IResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        String statusCode = response.optString("statusCode");
                        // Unlike the other three methods, a missing code is reported with a fixed
                        // message rather than ":statusDesc".
                        if (TextUtils.isEmpty(statusCode)) {
                            // 返回的支付状态码为空
                            callback.onDataNotAvailable("状态码为空");
                            return;
                        }
                        // The code chooses between three outcomes: "R082" means already paid,
                        // "R000" returns payment info, and anything else is a failure.
                        switch (statusCode) {
                            case "R082":
                                // 订单已支付
                                String payChannelType = response.optString("channelType");
                                // If channelType is absent, the caller receives an empty string.
                                callback.onPaid(payChannelType);
                                break;
                            case "R000":
                                // 获取到支付信息
                                callback.onPayInfoLoaded(response);
                                break;
                            default:
                                // 其他，失败
                                String message = statusCode + ":" + response.optString("statusDesc");
                                callback.onDataNotAvailable(message);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // 请求失败
                        callback.onDataNotAvailable(message);
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {

                    }
                });
    }

    @Override
    public void deleteToken(String token, DeleteTokenCallback callback) {
        JSONObject obj = new JSONObject();
        // Builds the body {"token": token}; it is sent with a DELETE to endpoint 3011.
        JsonUtils.put(obj, "token", token);
        new CashierOkHttp()
                .delete()
                .url(PlatformEnvManager.INSTANCE.getBaseUrl() + "3011")
                .jsonParams(obj.toString())
                .enqueue(new IResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        String statusCode = response.optString("statusCode");
                        // A successful delete carries no data; only the status code is checked.
                        if (!TextUtils.isEmpty(statusCode) && TextUtils.equals("R000", statusCode)) {
                            // 请求成功
                            callback.onDeleted();
                        } else {
                            // 请求失败
                            String message = statusCode + ":" + response.optString("statusDesc");
                            callback.onDataNotAvailable(message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // 请求失败
                        callback.onDataNotAvailable(message);
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {

                    }
                });
    }
}
