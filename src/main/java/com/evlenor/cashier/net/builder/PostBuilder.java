/*
 * Sends a request whose body is a JSON string, with the HTTP method chosen by CashierOkHttp (POST
 * or DELETE), through send in the base builder.
 */
package com.evlenor.cashier.net.builder;

import com.evlenor.cashier.net.CashierOkHttp;
import com.evlenor.cashier.net.response.IResponseHandler;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST（或DELETE）请求，请求体为json
 */
public class PostBuilder extends OkHttpRequestBuilderHasParam<PostBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    /**
     * Starts empty, so enqueue without jsonParams sends a zero-length JSON body.
     */
    private String mJsonParams = "";

    public PostBuilder(CashierOkHttp cashierOkHttp, String method) {
        super(cashierOkHttp);
        this.method = method;
    }

    public PostBuilder jsonParams(String json) {
        mJsonParams = json;
        return this;
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        // The method string and the body go together to Request.Builder.method, so the same JSON
        // body is sent for DELETE as for POST.
        send(new Request.Builder().url(mUrl).method(method, RequestBody.create(JSON, mJsonParams)), responseHandler);
    }
}
