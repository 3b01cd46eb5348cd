/*
 * Entry point for cashier HTTP calls: post, get and delete each return a new request builder bound
 * to this object, and the builders send through the one OkHttpClient it shares.
 */
package com.evlenor.cashier.net;

import com.evlenor.cashier.net.builder.GetBuilder;
import com.evlenor.cashier.net.builder.PostBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 收银台的网络请求：post()、get()、delete()得到请求的构造器
 */
public class CashierOkHttp {

    /**
     * Static, so every CashierOkHttp instance shares one client and its connection pool; connect
     * and read both time out after 15 seconds.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public PostBuilder post() {
        return new PostBuilder(this, "POST");
    }

    public GetBuilder get() {
        return new GetBuilder(this);
    }

    /**
     * DELETE reuses PostBuilder, so it also sends a JSON body.
     */
    public PostBuilder delete() {
        return new PostBuilder(this, "DELETE");
    }
}
