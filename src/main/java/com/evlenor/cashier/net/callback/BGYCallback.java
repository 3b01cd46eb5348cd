/*
 * Adapts OkHttp's asynchronous callback to an IResponseHandler and delivers every outcome on the
 * main thread through a Handler bound to the main looper. A 2xx response has its body read and
 * parsed to a JSONObject on the OkHttp thread, and the result is then passed to onSuccess. A
 * non-2xx status, a network IOException or a body-read IOException ends in onFailure, with either
 * the HTTP status or code 0 and a message for the user.
 */
package com.evlenor.cashier.net.callback;

import android.os.Handler;
import android.os.Looper;

import com.evlenor.cashier.AppContextProvider;
import com.evlenor.cashier.common.BGYLog;
import com.evlenor.cashier.common.JsonUtils;
import com.evlenor.cashier.common.NetUtils;
import com.evlenor.cashier.net.response.IResponseHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BGYCallback implements Callback {
    private IResponseHandler mResponseHandler;
    private Handler handler;

    public BGYCallback(IResponseHandler responseHandler) {
        mResponseHandler = responseHandler;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        BGYLog.e("onFailure", e.getMessage());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The failure text depends on connectivity at the time the post runs. With a
                // network present the error reads as a busy system, otherwise the user is told to
                // check the connection. The code is 0 in both cases.
                boolean isConnected = NetUtils.isNetworkOpened(AppContextProvider.getAppContext());
                String msg = isConnected ? "系统繁忙，请稍后再试" : "请检查网络连接是否正常";
                mResponseHandler.onFailure(0, msg);
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
             String string =  null;
            try {
                string = responseBody.string();
            } catch (IOException e) {
                e.printStackTrace();
                // A body that cannot be read is reported like a transport failure, so the handler
                // gets code 0 instead of a success.
                onFailure(call, e);
                return;
            }
            final JSONObject jsonObject = JsonUtils.parseJsonObject(string);

             handler.post(new Runnable() {
                 @Override
                 public void run() {
                     mResponseHandler.onSuccess(jsonObject);
                 }
             });

        } else {
            BGYLog.e("BGYPay:", "onResponse fail status=" + response.code());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // isSuccessful covers 200–299, so a 404, for example, reaches the handler as
                    // onFailure(404, "fail status=404").
                    mResponseHandler.onFailure(response.code(), "fail status=" + response.code());
                }
            });
        }
    }
}
