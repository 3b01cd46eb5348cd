/*
 * Builds and sends a GET request: the entries of mParams become query parameters on mUrl, and the
 * finished request goes through send in the base builder together with the response handler.
 */
package com.evlenor.cashier.net.builder;

import com.evlenor.cashier.net.CashierOkHttp;
import com.evlenor.cashier.net.response.IResponseHandler;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET请求，参数拼在地址后面
 */
public class GetBuilder extends OkHttpRequestBuilderHasParam<GetBuilder> {

    public GetBuilder(CashierOkHttp cashierOkHttp) {
        super(cashierOkHttp);
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        // HttpUrl.get throws IllegalArgumentException when mUrl is not a valid http or https URL,
        // so a bad URL fails here, before anything is sent.
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        // With no params the URL is sent as given; addQueryParameter percent-encodes each key and
        // value.
        if (mParams != null) {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        send(new Request.Builder().url(url.build()).get(), responseHandler);
    }
}
