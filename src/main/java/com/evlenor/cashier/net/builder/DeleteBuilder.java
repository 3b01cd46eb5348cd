package com.evlenor.cashier.net.builder;

import com.evlenor.cashier.net.CashierOkHttp;
import com.evlenor.cashier.net.callback.BGYCallback;
import com.evlenor.cashier.net.response.IResponseHandler;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * DELETE请求，请求体为json
 */
public class DeleteBuilder extends OkHttpRequestBuilderHasParam<DeleteBuilder> {

    private String mJsonParams = "";

    public DeleteBuilder(CashierOkHttp cashierOkHttp) {
        super(cashierOkHttp);
    }

    public DeleteBuilder jsonParams(String json) {
        mJsonParams = json;
        return this;
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder().url(mUrl).delete(RequestBody.create(PostBuilder.JSON, mJsonParams));
        appendHeaders(builder, mHeaders);
        if (mTag != null) {
            builder.tag(mTag);
        }
        cashierOkHttp.getOkHttpClient().newCall(builder.build()).enqueue(new BGYCallback(responseHandler));
    }
}
