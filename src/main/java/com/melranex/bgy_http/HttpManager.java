/*
 * Builds JSON POST requests and runs them on a thread pool through one OkHttpClient shared by all
 * instances. post adds device fields to the body through Utils.getUsuallyPostData, picks headers
 * by login state, logs the request and passes it to sendRequest. sendRequest builds the client on
 * first use, submits an HttpRequest task and records its Future under the caller's Context. Each
 * instance has its own executor and request map, while the client is static and built once with
 * 30-second connect and read timeouts.
 */
package com.melranex.bgy_http;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melranex.BgyApplication;
import com.melranex.bgy_comm.APKVersionCodeUtils;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_my.entity.GusetInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpManager {
	/**
	 * Static, so every HttpManager shares this client and its connection pool; it is assigned only
	 * inside initClient.
	 */
	private static OkHttpClient mOkHttpClient;
	
	/**
	 * Read only when the shared client is first built, so a change after that point does not reach
	 * an existing client.
	 */
	private long timeoutMillseSeconds = 30 * 1000;
	private static final int DEFAULT_TIMEOUT = 30 * 1000;
	
	//任务池
	private ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	//请求队列任务
	private final Map<Context, List<WeakReference<Future<?>>>> requestMap = new HashMap<>();
	/**
	 * Double-checked creation: the outer null test skips the lock once the client exists, and the
	 * inner test stops two threads that both saw null from each building a client.
	 */
	public OkHttpClient initClient(){
	  if (mOkHttpClient == null) {
		  synchronized (HttpManager.class) {
			  if (mOkHttpClient == null) {
				  OkHttpClient.Builder builder  = new OkHttpClient.Builder();
				  setTimeoutMillseSeconds(timeoutMillseSeconds);
				  builder.connectTimeout(timeoutMillseSeconds ,TimeUnit.MILLISECONDS);
				  builder.readTimeout(timeoutMillseSeconds ,TimeUnit.MILLISECONDS);
				  mOkHttpClient = builder.build();
			  }	
		  }
	}
	 return mOkHttpClient;
	}
	private void setTimeoutMillseSeconds(long timeoutMillseSeconds) {
		this.timeoutMillseSeconds = timeoutMillseSeconds;
	}

	
	
	/**
	 * Returns without sending when context is null. A null body from getUsuallyPostData is sent as
	 * an empty string, and a null media type falls back to JSON UTF-8.
	 */
	@SuppressLint("NewApi") 
	public void post(RequestInformation information, AysnHttpHandler aysnHttpHandler, Context context){
		if (context == null) {
			return;
		}
		JSONObject postJson = Utils.getUsuallyPostData(information, context); 
		MediaType mediaType = createMediaType(information.mediaType);
		String jsonString = (postJson != null)?postJson.toString():"";
		RequestBody requestBody = RequestBody.create(mediaType, jsonString);
		Request request = null;
		// With needLogin set, the request goes out only if GusetInfo has a member and an access
		// token; otherwise the method returns with no handler callback at all, so the caller sees
		// neither start nor finish.
		if(information.needLogin){//判断是否已经登陆
           boolean canTogo = false;
           GusetInfo gusetInfo = GusetInfo.getInstance();
           if(gusetInfo == null || gusetInfo.member == null || gusetInfo.access_token == null){
        	   HZLog.i("simon", "未登陆");
        	   canTogo = false;
           }else{
        	   canTogo = true;
           }
    	   if(!canTogo){
    		   return;
    	   }
			// The header token is read from BgyApplication, not from the gusetInfo.access_token
			// tested above.
			request = new Request.Builder()
		        .addHeader("access_token", BgyApplication.getInstance().getAccess_token())
		        .addHeader("source", "android")
		        .addHeader("ver", APKVersionCodeUtils.getVerName(BgyApplication.getInstance()))
		        .addHeader("channelId", CacheManager.getStringValue("channelId",""))
		        .addHeader("platformType", "2")
		        .post(requestBody)
		        .url(information.url)
		        .build();
		}else{
			GusetInfo gusetInfo = GusetInfo.getInstance();
			// Without needLogin, the access_token header is added only when a member exists and
			// the application token is non-empty; otherwise the request goes out with just the
			// other four headers.
			if(gusetInfo == null || gusetInfo.member == null || TextUtil.isEmpty(BgyApplication.getInstance().getAccess_token())){
				//1.未登陆 
			      request = new Request.Builder()
			        .addHeader("source", "android")
			        .addHeader("ver", APKVersionCodeUtils.getVerName(BgyApplication.getInstance()))
			        .addHeader("channelId", CacheManager.getStringValue("channelId",""))
			        .addHeader("platformType", "2")
			        .post(requestBody)
			        .url(information.url)
			        .build();
			}else{
				//2.已经登陆
				 request = new Request.Builder()
					        .addHeader("access_token", BgyApplication.getInstance().getAccess_token())
					        .addHeader("source", "android")
					        .addHeader("channelId",CacheManager.getStringValue("channelId",""))
					        .addHeader("ver", APKVersionCodeUtils.getVerName(BgyApplication.getInstance()))
					        .addHeader("platformType", "2")
					        .post(requestBody)
					        .url(information.url)
					        .build();
			}
		}
		HZLog.e("HttpRequest", "传过去的数据Head = " + (request != null ?(request.headers()).toString() + request.url().toString() : ""));
		HZLog.e("HttpRequest", "传过去的数据json = " + (postJson != null ?postJson.toString() :""));
		sendRequest(request, aysnHttpHandler, context);
	}
	
	/**
	 * Keeps a type the caller set; only null, which the eight-argument RequestInformation
	 * constructor allows, is replaced.
	 */
	private MediaType createMediaType(MediaType mediaType) {
		if (mediaType == null) {
			return MediaType.parse("application/json; charset=utf-8");
		}else{
			return  mediaType;
		}
	}

	/**
	 * initClient must run first because the task reads mOkHttpClient directly. Futures are grouped
	 * per Context and held through WeakReference, so an entry in a list may read null once its
	 * Future is no longer otherwise reachable.
	 */
	private void sendRequest(Request request, AysnHttpHandler aysnHttpHandler, Context context){
		initClient();
		Future<?> future =  threadPoolExecutor.submit(new HttpRequest(mOkHttpClient, aysnHttpHandler, request));
		if (context != null) {
			List<WeakReference<Future<?>>> weakReferenceList = requestMap.get(context); 
			if (weakReferenceList == null) {
				weakReferenceList = new ArrayList<WeakReference<Future<?>>>();
				requestMap.put(context, weakReferenceList);
			}	
			weakReferenceList.add(new WeakReference<Future<?>>(future));
		}
	}
}
