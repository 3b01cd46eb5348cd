/*
 * Adds a request parameter map to the chained builder; params replaces the map, while addParam
 * creates it on first use and overwrites an existing key.
 */
package com.evlenor.cashier.net.builder;

import android.util.Log;

import com.evlenor.cashier.net.CashierOkHttp;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilderHasParam<T extends OkHttpRequestBuilderHasParam> extends OkHttpRequestBuilder<T> {
    protected Map<String, String> mParams;

    public OkHttpRequestBuilderHasParam(CashierOkHttp cashierOkHttp) {
        super(cashierOkHttp);
    }

    public T params(Map<String, String> params) {
        mParams = params;
        return (T) this;
    }

    public T addParam(String key, String val) {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key, val);
        return (T) this;
    }

    /**
     * Logs each parameter at error level under the tag myOkhttp; params or addParam must be called
     * first, since mParams starts null.
     */
    public void printParams() {

        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            Log.e("myOkhttp", entry.getKey() + ":" + entry.getValue());
        }

    }
}
