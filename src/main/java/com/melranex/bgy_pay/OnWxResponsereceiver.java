/*
 * Receives the WeChat pay result broadcast that WXPayEntryActivity sends with action
 * wxResponseIntentAction and an "errCode" extra, and forwards the code to the listener.
 */
package com.melranex.bgy_pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微信支付结果的广播：errCode 0 成功
 */
public class OnWxResponsereceiver extends BroadcastReceiver {

	public static String wxResponseIntentAction = "com.melranex.wxpay.response";

	private OnCallBackListener onCallBackListener;

	public OnWxResponsereceiver(OnCallBackListener onCallBackListener) {
		this.onCallBackListener = onCallBackListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (onCallBackListener != null) {
			// When the intent has no errCode extra, -1 is reported.
			onCallBackListener.onCallBack(intent.getIntExtra("errCode", -1));
		}
	}

	public interface OnCallBackListener {
		void onCallBack(int errCode);
	}
}
