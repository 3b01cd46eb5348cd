/*
 * Base for chained HTTP request builders on OkHttp: a subclass collects the url, tag and headers,
 * then calls send from its enqueue to run the call asynchronously. The constructor seeds the
 * headers with a fixed opeSysVersion and, when a token exists, a Bearer Authorization header. send
 * copies every header and the tag into the OkHttp request and enqueues it on the client from
 * cashierOkHttp.
 */
package com.evlenor.cashier.net.builder;

import android.text.TextUtils;

import com.evlenor.cashier.data.manager.TokenManager;
import com.evlenor.cashier.net.CashierOkHttp;
import com.evlenor.cashier.net.callback.BGYCallback;
import com.evlenor.cashier.net.response.IResponseHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected CashierOkHttp cashierOkHttp;

    /**
     * url
     */
    protected String mUrl;

    protected Object mTag;

    protected Map<String, String> mHeaders;

    public OkHttpRequestBuilder(CashierOkHttp cashierOkHttp) {
        this.cashierOkHttp = cashierOkHttp;
        mHeaders = new LinkedHashMap<>();

        mHeaders.put("opeSysVersion", "01");

        // The token is read once, when the builder is made, so a later token change does not reach
        // this builder.
        String token = TokenManager.getToken();

        if (!TextUtils.isEmpty(token)) {
            mHeaders.put("Authorization", "Bearer " + token);
        }
    }

    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    /**
     * Replaces the whole map, which drops the default opeSysVersion and Authorization entries
     * unless the new map carries them.
     */
    public T headers(Map<String, String> headers) {
        mHeaders = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (mHeaders == null) {
            mHeaders = new LinkedHashMap<>();
        }

        mHeaders.put(key, val);
        return (T) this;
    }

    protected void appendHeaders(Request.Builder builder, Map<String, String> headers) {
        Headers.Builder headerBuilder = new Headers.Builder();

        // With no headers, the Request.Builder keeps whatever headers it already had; otherwise
        // builder.headers replaces all of them with this set.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                headerBuilder.add(key, headers.get(key));
            }

            builder.headers(headerBuilder.build());
        }
    }

    abstract void enqueue(IResponseHandler responseHandler);

    /** Sends the request with this builder's headers and tag; the reply goes to responseHandler. */
    void send(Request.Builder builder, IResponseHandler responseHandler) {
        appendHeaders(builder, mHeaders);
        if (mTag != null) {
            builder.tag(mTag);
        }
        cashierOkHttp.getOkHttpClient().newCall(builder.build()).enqueue(new BGYCallback(responseHandler));
    }
}
