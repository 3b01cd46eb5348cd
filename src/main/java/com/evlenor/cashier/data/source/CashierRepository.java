/*
 * Single entry point for cashier data: a singleton that forwards each of the four
 * CashierDataSource calls unchanged to the source it was created with. By default that source is
 * the HTTP implementation.
 */
package com.evlenor.cashier.data.source;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * 收银台页面网络数据仓库
 *
 */

public class CashierRepository implements CashierDataSource {
    private static CashierRepository INSTANCE;

    private final CashierDataSource mCashierRemoteDataSource;

    private CashierRepository(@NonNull CashierDataSource cashierRemoteDataSource) {
        mCashierRemoteDataSource = cashierRemoteDataSource;
    }

    public static CashierRepository getInstance() {
        return getInstance(CashierRemoteDataSource.getInstance());
    }

    /**
     * 获取仓库单例
     *
     * @param remoteSource 远程数据源
     * @return 首页仓库的单例
     */
    public static CashierRepository getInstance(CashierDataSource remoteSource) {
        // Only the source passed on the first call is used. Later calls get the existing instance
        // whatever source they pass, so a test double must be supplied before any getInstance()
        // call.
        if (INSTANCE == null) {
            INSTANCE = new CashierRepository(remoteSource);
        }
        return INSTANCE;
    }

    @Override
    public void sdkAuth(String params, SdkAuthCallback callback) {
        // Calls pass straight through with no caching or thread switching, so callbacks run on
        // whatever thread the wrapped source invokes them.
        mCashierRemoteDataSource.sdkAuth(params, callback);
    }

    @Override
    public void getOrderInfo(String token, GetOrderInfoCallBack callBack) {
        mCashierRemoteDataSource.getOrderInfo(token, callBack);
    }

    @Override
    public void getPayInfo(JSONObject obj, GetPayInfoCallback callBack) {
        mCashierRemoteDataSource.getPayInfo(obj, callBack);
    }

    @Override
    public void deleteToken(String token, DeleteTokenCallback callBack) {
        mCashierRemoteDataSource.deleteToken(token, callBack);
    }
}
