package com.evlenor.cashier.net.builder;

import com.evlenor.cashier.net.CashierOkHttp;
import com.evlenor.cashier.net.callback.BGYCallback;
import com.evlenor.cashier.net.response.IResponseHandler;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST请求，请求体为json
 */
public class PostBuilder extends OkHttpRequestBuilderHasParam<PostBuilder> {

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJsonParams = "";

    public PostBuilder(CashierOkHttp cashierOkHttp) {
        super(cashierOkHttp);
    }

    public PostBuilder jsonParams(String json) {
        mJsonParams = json;
        return this;
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder().url(mUrl).post(RequestBody.create(JSON, mJsonParams));
        appendHeaders(builder, mHeaders);
        if (mTag != null) {
            builder.tag(mTag);
        }
        cashierOkHttp.getOkHttpClient().newCall(builder.build()).enqueue(new BGYCallback(responseHandler));
    }
}
