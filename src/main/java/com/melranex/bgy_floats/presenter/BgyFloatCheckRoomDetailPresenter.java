/*
 * Loads the details of one room from "/hotel/getRoomDetail" and hands the parsed
 * BgyCheckRoomDetailResponse to a listener. queryBgyFloatCheckRoomDetail tags the request with
 * action id 1. onSuccess forwards the data only when the id matches and the result code is 0, and
 * otherwise shows the server message as a toast. The dialog is shown in onStart and dismissed in
 * onFinsh for id 1.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetailResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyFloatCheckRoomDetailPresenter implements HttpResponseExecuter {

	private Context context;
	private Dialog dialog;
	private int QUERY_FLOAT_DETAIL_ID = 1;

	private OnGetCheckRoomListener onGetCheckRoomListener;

	public BgyFloatCheckRoomDetailPresenter(Context context, Dialog dialog, OnGetCheckRoomListener onGetCheckRoomListener) {
		this.context = context;
		this.dialog = dialog;
		this.onGetCheckRoomListener = onGetCheckRoomListener;
	}

	public void queryBgyFloatCheckRoomDetail(JSONObject json) {
		RequestInformation req = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), json,
				"/hotel/getRoomDetail");
		HttpUtils.request(context, req, BgyCheckRoomDetailResponse.class);
	}

	@Override
	public void onStart(int actionId) {
		if (dialog != null) {
			dialog.show();
		}

	}

	@Override
	public void onSuccess(int actionId, HttpBaseParser httpParser) {

		// All three conditions must hold. A reply with, for example, code 5 goes to the else
		// branch and toasts httpParser.message instead of reaching the listener.
		if (actionId == QUERY_FLOAT_DETAIL_ID && httpParser != null && httpParser.code == 0) {
			BgyCheckRoomDetailResponse entity = (BgyCheckRoomDetailResponse) httpParser.data;
			// Logs the parsed data's toString under the tag "tag" at error level.
			HZLog.e("tag", httpParser.data.toString());
			if (onGetCheckRoomListener != null) {
				onGetCheckRoomListener.OnGetCheckRoom(entity);
			}
		} else {

			ToastUtil.show(context, httpParser.message);
			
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

	public interface OnGetCheckRoomListener {

		void OnGetCheckRoom(BgyCheckRoomDetailResponse entity);
	}

}
