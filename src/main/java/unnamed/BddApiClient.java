/*
 * Sends every BDD request as an asynchronous OkHttp POST. The caller's string map is turned into
 * JSON and encrypted with the app secret to form a plain-text body. addHeaders sets the URL from
 * the path and adds identity, timestamp, random, MD5 sign and token headers. One lazily built
 * OkHttpClient serves all calls, and results reach the caller's Callback on OkHttp's worker
 * threads.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.BDDTechSupport;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络访问客户端
 *
 */

public final class BddApiClient {

	private static BddApiClient instance;

	private OkHttpClient httpClient = null;

	private BddApiClient() {

	}

	/**
	 * Lazy singleton; the second null check inside the lock stops two threads that both saw null
	 * from each creating an instance.
	 */
	public static BddApiClient getInstance() {
		if (null == instance) {
			synchronized (BddApiClient.class) {
				if (null == instance) {
					instance = new BddApiClient();
				}
			}
		}

		return instance;
	}

	/**
	 * One OkHttpClient is built on first use and shared, so all calls reuse its connection pool;
	 * connect, write and read each time out after 60 seconds.
	 */
	private OkHttpClient buildHttpClient() {
		if (null == httpClient) {
			synchronized (BddApiClient.class) {
				if (null == httpClient) {
					OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

					clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
					clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
					clientBuilder.readTimeout(60, TimeUnit.SECONDS);

					httpClient = clientBuilder.build();
				}
			}
		}

		return httpClient;
	}

	/**
	 * Despite its name, the map holds request parameters, not HTTP headers, and ends up in the
	 * encrypted body.
	 */
	public void post(String path, Map<String, String> headers,
			Callback callback) {
		OkHttpClient client = buildHttpClient();

		Request.Builder requestBuilder = new Request.Builder();
		// addHeaders also sets the request URL, so it must run before build().
		addHeaders(path, requestBuilder);

		String bodystr = null;
		// Map entries become JSON, then pass through AesUtils with the app secret; a null or empty
		// map leaves bodystr null.
		if (null != headers && headers.size() > 0) {
			bodystr = AesUtils.encrypt(JSON.toJSONString(headers), BDDTechSupport.getInstance().getAppSecret());
		}

		Request request = requestBuilder
				.post(RequestBody.create(
						MediaType.parse("text/plain; charset=utf-8"), bodystr))
				.build();

		// enqueue returns at once, and onFailure or onResponse runs later on an OkHttp thread.
		client.newCall(request).enqueue(callback);
	}

	/**
	 * Identical to post, under another name.
	 */
	public void request(String path, Map<String, String> params, Callback callback) {
		post(path, params, callback);
	}

	private void addHeaders(String path, Request.Builder builder) {
		String appId = BDDTechSupport.getInstance().getAppId();
		// Milliseconds since the epoch, as a decimal string. The same value is sent as a header
		// and included in the signed text.
		String timestamp = String.valueOf(System.currentTimeMillis());
		// nextDouble() is below 1, so this gives 10000 to 99999, always five digits.
		String random = String.valueOf(((int) (new Random().nextDouble() * 90000) + 10000));
		
		// The system property "bdd.url" points the client at another server (README).
		builder.url(String.format("%s/%s", System.getProperty("bdd.url", "https://api.example/server/v1"), path));
		builder.addHeader("app_id", appId);
		// The device id is ANDROID_ID, or "" when the system gives none.
		builder.addHeader("device_id", CommonUtils.getDeviceId(BDDTechSupport.getInstance().getAppContext()));
		builder.addHeader("device_type", "1");
		builder.addHeader("timestamp", timestamp);
		builder.addHeader("version", "1.0.2");
		builder.addHeader("app_type_identity", BDDTechSupport.getInstance().getAppContext().getPackageName());
		builder.addHeader("random", random);
		// The signed text is app id, random and timestamp in that order; reordering changes the
		// sign value.
		builder.addHeader("sign", CommonUtils.sign(String.format("%s%s%s", appId, random, timestamp)));
		// 获取 token 的请求不带 x_token
		if (null == path || !path.equals("token")) {
			builder.addHeader("x_token", BDDTechSupport.getInstance().getToken());
		}
	}
}
