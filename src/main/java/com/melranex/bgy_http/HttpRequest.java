/*
 * A task that executes one prepared OkHttp call synchronously and reports to an AysnHttpHandler:
 * start, then success or failure, then finish. It extends Thread, but HttpManager submits it to an
 * executor, so it runs on a pool thread instead of starting its own.
 */
package com.melranex.bgy_http;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest extends Thread{
	private static final String TAG = "HttpRequest";
	public OkHttpClient okHttpClient;
	private Request request;
	private AysnHttpHandler aysnHttpHandler;
	public HttpRequest(OkHttpClient okHttpClient, AysnHttpHandler aysnHttpHandler, Request request) {
		this.okHttpClient = okHttpClient;
		this.aysnHttpHandler = aysnHttpHandler;
		this.request = request;
	}
	
	@Override
	public void run() {
		// With a null handler nothing runs, not even the network call.
		if (aysnHttpHandler != null) {
			aysnHttpHandler.sendStartMessage();		// 请求开始
			makeRequest();
			aysnHttpHandler.sendFinishMessage();		// 请求结束
		}
	}

	
	/**
	 * 进行请求
	 */
	public void makeRequest(){
		// Thread.currentThread() is the pool worker, so this sees an interrupt from
		// Future.cancel(true); the call is then skipped while start and finish are still sent.
		if (!Thread.currentThread().isInterrupted()) {
			if (request != null) {
				HZLog.d(TAG, request.body().toString());
			}
			try {
				Response response = okHttpClient.newCall(request).execute();
				// A non-2xx response is a failure with its HTTP status code.
				if (response.isSuccessful()) {
					ResponseBody body =  response.body();
					// body.string() reads the whole body into memory; an IOException thrown there
					// is reported by the catch below like a network error.
					aysnHttpHandler.sendSuccessMessage(null, body.string(), null, response.code(), response.message());
				} else {
					HZLog.e(TAG, "请求失败code = " + response.code()+"message = "+response.message()); 
					aysnHttpHandler.sendFailMessage(new IOException("HTTP " + response.code()), response.code(), response.message());
				}
			} catch (IOException e) {
				e.printStackTrace();
				String errorMessage = e.getMessage();
				// Only this exact message is swapped for a user-facing timeout text; any other
				// IOException passes its own message, and code -1 marks a transport error rather
				// than an HTTP status.
				if (!TextUtil.isEmpty(errorMessage)&&errorMessage.equals("java.net.SocketTimeoutException: connect timed out")) {
					errorMessage = "服务器连接超时，请您稍后再试";
				}
				aysnHttpHandler.sendFailMessage(e, -1, errorMessage);
			}
		}
	}
	
	
}
