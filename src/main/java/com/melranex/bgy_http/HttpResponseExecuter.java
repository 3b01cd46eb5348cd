package com.melranex.bgy_http;

/**
 * Callbacks for one request. Each gets the requestId given in its RequestInformation, so one
 * executer can tell several requests apart.
 */
public interface HttpResponseExecuter {
	/**
	 * onStart方法在请求开始时
	 * @param requestId  request的请求ID
	 */
	public void onStart(int requestId);
	
	/**
	 * onFinsh方法在请求结束时
	 * @param requestId  request的请求ID
	 */
	public void onFinsh(int requestId);
	
	/**
	 * onSuccess方法在请求返回是的回调
	 * @param requestId request的请求ID
	 * @param baseParser 请求返回生成的最终数据实体
	 */
	public void onSuccess(int requestId, HttpBaseParser baseParser);
	
	/**
	 * onFailed方法在请求返回失败时的回调
	 * @param requestId request的请求ID
	 * @param throwable 异常捕获
	 * @param errorCode 错误代码
	 * @param errorMessage 错误信息
	 */
	public void onFailed(int requestId, Throwable throwable, int errorCode, String errorMessage);
	
	public void onAuthFailed(int requestId, HttpBaseParser baseParser);
}
