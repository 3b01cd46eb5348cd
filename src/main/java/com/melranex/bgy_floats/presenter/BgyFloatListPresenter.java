/*
 * Queries "/hotel/getHotelList" and passes the whole HttpBaseParser to the listener, not just the
 * parsed list, so the receiver gets the code and message along with the data. queryFloatList tags
 * the request with action id 1 and asks HttpUtils to parse into BgyListEntitys. The dialog is
 * shown in onStart and dismissed in onFinsh, and failure messages appear as toasts.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.BgyListEntitys;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyFloatListPresenter implements HttpResponseExecuter {

	private Context context;
	private Dialog dialog;
	private int QUERY_FLOAT_LIST_ID = 1;

	private OnGetFloatListListener onGetFloatListListener;

	public BgyFloatListPresenter(Context context, Dialog dialog, OnGetFloatListListener onGetFloatListListener) {
		this.context = context;
		this.dialog = dialog;
		this.onGetFloatListListener = onGetFloatListListener;
	}

	public void queryFloatList(JSONObject json) {
		RequestInformation req = new RequestInformation(QUERY_FLOAT_LIST_ID, this, new HttpBaseParser(), json,
				"/hotel/getHotelList");
		HttpUtils.request(context, req, BgyListEntitys.class);
	}

	@Override
	public void onStart(int actionId) {
		if (dialog != null) {
			dialog.show();
		}

	}

	@Override
	public void onSuccess(int actionId, HttpBaseParser httpParser) {

		if (actionId == QUERY_FLOAT_LIST_ID) {

			if (httpParser == null) {
				return;
			}
			BgyListEntitys entity = (BgyListEntitys) httpParser.data;

			if (onGetFloatListListener != null) {
				// The listener receives the parser itself; its data field holds the BgyListEntitys
				// parsed for this request, whatever the result code.
				onGetFloatListListener.onGetFloatList(httpParser);
			}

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
		if (actionId == QUERY_FLOAT_LIST_ID) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onAuthFailed(int actionId, HttpBaseParser httpParser) {
	}

	public interface OnGetFloatListListener {

		/**
		 * Takes the raw HttpBaseParser, so implementations must cast data to BgyListEntitys
		 * themselves.
		 */
		void onGetFloatList(HttpBaseParser entity);
	}

}
