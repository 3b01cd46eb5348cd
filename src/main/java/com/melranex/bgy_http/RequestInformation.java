/*
 * Mutable holder for one request's id, path, body, login flag, media type, parser and result
 * callback, shared by HttpUtils, HttpManager and the handler. Its url and postJson are changed in
 * place when it is sent: the url gains the base prefix and the body gains device fields.
 */
package com.melranex.bgy_http;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 请求信息实体类
 * */
public class RequestInformation {
	 public int requestId;
	 public String url;
	 public JSONObject postJson;//请求内容
	 /**
	  * False unless set through the second or third constructor; when true, HttpManager drops the
	  * request without a callback if no login is present.
	  */
	 public boolean needLogin;//需不需要登录
	 public boolean needSign;//是不是需要签名
	 /**
	  * The first two constructors keep this JSON default; the third overwrites it, and a null set
	  * there is turned back into JSON by HttpManager.
	  */
	 public MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
	 public HttpBaseParser baseParser;//解析返回来的json
	 public HttpResponseExecuter executer;
	 public RequestInformation(int requestId, HttpResponseExecuter executer,
			 HttpBaseParser baseBean, JSONObject postJson, String url) {
		super();
		this.requestId = requestId;
		this.executer = executer;
		this.baseParser = baseBean;
		this.postJson = postJson;
		this.url = url;
	}
	 public RequestInformation(int requestId, HttpResponseExecuter executer, HttpBaseParser baseBean,
			 JSONObject postJson, String url, boolean needLogin) {
		super();
		this.requestId = requestId;
		this.executer = executer;
		this.baseParser = baseBean;
		this.postJson = postJson;
		this.url = url;
		this.needLogin = needLogin;
	}
	 public RequestInformation(int requestId,String url,JSONObject postJson,boolean needLogin,boolean needSign,MediaType mediaType ,HttpBaseParser baseBean,HttpResponseExecuter executer){
		 super();
		 this.requestId = requestId;
		 this.url = url;
		 this.postJson = postJson;
		 this.needLogin = needLogin;
		 this.needSign = needSign;
		 this.mediaType = mediaType;
		 this.baseParser = baseBean;
		 this.executer = executer;
	 }
}
