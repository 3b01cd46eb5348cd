/*
 * An exception that carries a numeric network error code, logs itself on creation and maps the
 * code to a Chinese message through getErrRes. It passes no message or cause to Exception, so
 * callers read mErrCode or getErrRes.
 */
package com.melranex.bgy_http;

import android.app.Activity;
import android.content.Context;

import com.melranex.bgy_comm.HZLog;

public class HuazhuException extends Exception{
	private static final long serialVersionUID = -5166916471895183097L;
	
	private Context mContext;
	public int mErrCode;
	public final static int ERR_NO_AVAILABLE_NETWORK = 1;
	public final static int ERR_CONNECT_TIMEOUT = 2;
	public final static int ERR_SOKET_TIMEOUT = 3;
	

	
	/**
	 * saveLog runs before mErrCode is set; it uses only the given exception and the stored
	 * context.
	 */
	public HuazhuException(Context context, Exception e, int err_code) {
		mContext = context;
		saveLog(e);
		mErrCode = err_code;
	}
	
	/**
	 * Any code outside the three constants, including 0, gives the generic network-error text.
	 */
	public String getErrRes(){
		String err_str = "网络异常";
		
		switch (mErrCode) {
		case ERR_NO_AVAILABLE_NETWORK:
			err_str = "网络连接不可用";
			break;
		case ERR_CONNECT_TIMEOUT:
			err_str = "服务器无响应";
			break;
		case ERR_SOKET_TIMEOUT:
			err_str = "请求超时";
			break;

		default:
			break;
		}
		
		return err_str;
		
	}
	
	
	public void saveLog(Exception e){
		if(e != null){
			e.printStackTrace();
			HZLog.e("Exception ", e.toString());
			if(mContext != null && mContext instanceof Activity){
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		}
	}
}
