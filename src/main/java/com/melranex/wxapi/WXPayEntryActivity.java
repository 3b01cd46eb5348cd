/*
 * Receives WeChat's responses through IWXAPI.handleIntent, both on creation and when relaunched
 * with a new intent. A pay response is broadcast to OnWxResponsereceiver with its error code, and
 * then the screen closes.
 */
package com.melranex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melranex.bgy_pay.BgyPayActivity;
import com.melranex.bgy_pay.OnWxResponsereceiver;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信启动本页，结果(errCode)以广播交给支付页（OnWxResponsereceiver）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, BgyPayActivity.WEIXIN_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the latest intent from WeChat.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent(OnWxResponsereceiver.wxResponseIntentAction);
			// Setting the package limits delivery to receivers inside this app.
			intent.setPackage(getPackageName());
			intent.putExtra("errCode", resp.errCode);
			sendBroadcast(intent);
		}
		// finish runs for every response, pay or not, so this screen never stays open.
		finish();
	}
}
