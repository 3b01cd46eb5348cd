/*
 * Fetches the list of enabled pay channels and passes the parsed BgyPayResponse to the listener.
 * getAllChannelList sends a request tagged QUERY_FLOAT_DETAIL_ID through HttpUtils with this
 * object as its HttpResponseExecuter. onStart shows the shared dialog, onSuccess acts on the
 * server code, and onFinsh dismisses the dialog. Code 402 opens the login sheet; any other nonzero
 * code shows the server message as a toast.
 */
package com.melranex.bgy_pay;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

public class BgyPayChanneListPresenter implements HttpResponseExecuter {
	private Context context;
	private Dialog dialog;
	private int QUERY_FLOAT_DETAIL_ID = 1;	                // 获取支付列表的请求id
	private static final int HANDLER_MESSAGE_COMPLETE_ALIPAY = 0X000000C9;
	private OnPayChanneListListener onPayChanneListListener;

	/**
	 * @param context
	 * @param dialog
	 * @param onPayChanneListListener
	 */
	public BgyPayChanneListPresenter(Context context, Dialog dialog, OnPayChanneListListener onPayChanneListListener) {
		super();
		this.context = context;
		this.dialog = dialog;
		this.onPayChanneListListener = onPayChanneListListener;
	}
	
	
	/**
	 * 获取支付列表
	 */
	public void getAllChannelList(JSONObject sendObject) {
		RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(),sendObject, "/channel/getAllChannelList", true);
		HttpUtils.request(context, requestInformation, BgyPayResponse.class);
	}
	
	@Override
	public void onStart(int requestId) {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void onSuccess(int requestId, HttpBaseParser parser) {

		// Replies to any other request id are ignored.
		if (requestId == QUERY_FLOAT_DETAIL_ID && parser != null) {
						
			if (parser.code == 0) {
				// The cast relies on BgyPayResponse.class being passed to HttpUtils.request in
				// getAllChannelList.
				BgyPayResponse response = (BgyPayResponse) parser.data;
				if(onPayChanneListListener != null){
					onPayChanneListListener.onPayChannelList(response);
				}
			} else {
				if (parser.code == 402) {// 未登录
					//登录的界面
					gotoLoginFragment();
				} else {
					ToastUtil.show(context, parser.message);
				}
			}
		} 
		
	}

	/**
	 * 登录界面捏
	 */
	public void gotoLoginFragment() {
		try {
			BgyLoginFragment.getInstance(new OnLoginListener() {
				
				@Override
				public void onSuccess() {
				}
				
				@Override
				public void onFailed() {

				}
			},null)
			.show(((AbstractBaseActivity)context).getSupportFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(int requestId, Throwable error, int code, String message) {
		// A null message means the failure is silent apart from onFinsh dismissing the dialog.
		if (message != null) {
			ToastUtil.show(context, message);
		}
	}

	@Override
	public void onFinsh(int requestId) {
		// Dismisses the dialog only for the channel-list request, the same id that onSuccess
		// handles.
		if (requestId == QUERY_FLOAT_DETAIL_ID) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

	}

	@Override
	public void onAuthFailed(int requestId, HttpBaseParser parser) {
		
	}
	
	/**
	 * Implemented by BgyPayActivity, which turns the list into visible pay buttons.
	 */
	public interface OnPayChanneListListener{
		public void onPayChannelList(BgyPayResponse bgyPayResponse);
	}
	
}
