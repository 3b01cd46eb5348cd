/*
 * Posts the given JSON to "/lookRoom/addLookRoom" and passes the parsed BgyLookRoomResponse to a
 * listener. lookRoom tags the request with action id 1. onSuccess separates three cases: code 0
 * goes to the listener, 402 tells the user the login has expired and opens the login fragment, and
 * any other reply with a message shows that message as a toast. The dialog is shown in onStart and
 * dismissed in onFinsh for id 1.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_floats.entity.BgyLookRoomResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

public class BgyFloatLookPresenter implements HttpResponseExecuter {

	private Context context;
	private Dialog dialog;
	private int QUERY_FLOAT_DETAIL_ID = 1;

	private OnLookRoomListener onLookRoomListener;

	public BgyFloatLookPresenter(Context context, Dialog dialog, OnLookRoomListener onLookRoomListener) {
		this.context = context;
		this.dialog = dialog;
		this.onLookRoomListener = onLookRoomListener;
	}

	public void lookRoom(JSONObject json) {
		RequestInformation req = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), json,
				"/lookRoom/addLookRoom", true);
		HttpUtils.request(context, req, BgyLookRoomResponse.class);
	}

	@Override
	public void onStart(int actionId) {
		if (dialog != null) {
			dialog.show();
		}

	}

	@Override
	public void onSuccess(int actionId, HttpBaseParser httpParser) {

		// For example, a code 0 reply reaches the listener, code 402 triggers the relogin path,
		// and code 5 with a message shows a toast. A null parser, or a nonzero code with a null
		// message, produces no feedback.
		if (actionId == QUERY_FLOAT_DETAIL_ID && httpParser != null && httpParser.code == 0) {

			BgyLookRoomResponse entity = (BgyLookRoomResponse) httpParser.data;

			// Debug-level log of the parsed response's toString under the tag "tag".
			HZLog.d("tag", entity.toString());

			if (onLookRoomListener != null) {
				onLookRoomListener.onLookRoom(entity);
			}
		} else if (httpParser != null && httpParser.code == 402) {

			// Shows a fixed Chinese message saying the login information has expired and asking
			// the user to log in again, just before the login fragment opens.
			ToastUtil.show(context, "您的登录信息已经失效，请重新登录!");
			gotoLoginFragment();
		} else if (httpParser != null && httpParser.message != null) {

			ToastUtil.show(context, httpParser.message);
		}

	}

	/**
	 * Shows BgyLoginFragment. It requires context to be an AbstractBaseActivity; exceptions are
	 * caught and printed, and the empty login callbacks do not resend the request.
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
			}, null).show(((AbstractBaseActivity) context).getSupportFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(int actionId, Throwable error, int code, String msg) {

		if (msg != null) {
			ToastUtil.show(context, msg);
		}
	}

	@Override
	public void onFinsh(int actionId) {
		if (actionId == QUERY_FLOAT_DETAIL_ID) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onAuthFailed(int actionId, HttpBaseParser httpParser) {
	}

	public interface OnLookRoomListener {

		void onLookRoom(BgyLookRoomResponse entity);
	}

}
