/*
 * Sends one request to "/cms/getActivitiList" and hands the parsed FindActiveData to a listener.
 * foundList tags the request with action id 1 and passes it to HttpUtils, which then calls back
 * onStart, onSuccess or onFailed, and onFinsh with that id. The optional dialog is shown in
 * onStart and dismissed in onFinsh, and a failure message is shown as a toast.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_found.entity.FindActiveData;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyActivePresenter implements HttpResponseExecuter {

	private Context context;
	private Dialog dialog;
	/**
	 * Action id for the only request this presenter makes; onSuccess and onFinsh act only when the
	 * callback carries this value.
	 */
	private int QUERY_FLOAT_DETAIL_ID = 1;

	private OnGetFoundListener onGetFoundListener;

	public BgyActivePresenter(Context context, Dialog dialog, OnGetFoundListener onGetFoundListener) {
		this.context = context;
		this.dialog = dialog;
		this.onGetFoundListener = onGetFoundListener;
	}

	public void foundList(JSONObject json) {
		RequestInformation req = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), json,
				"/cms/getActivitiList");
		HttpUtils.request(context, req, FindActiveData.class);
	}

	@Override
	public void onStart(int actionId) {
		if (dialog != null) {
			dialog.show();
		}


	}

	@Override
	public void onSuccess(int actionId, HttpBaseParser httpParser) {

		if (actionId == QUERY_FLOAT_DETAIL_ID) {
			
			if (httpParser == null) {
				return;
			}
			// The cast works because foundList asked HttpUtils to parse into FindActiveData.class.
			// httpParser.code is not checked here, so the listener gets whatever data was parsed
			// for any result code.
			FindActiveData entity = (FindActiveData) httpParser.data;
			if (onGetFoundListener != null) {
				onGetFoundListener.onGetFoundList(entity);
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
		if (actionId == QUERY_FLOAT_DETAIL_ID) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onAuthFailed(int actionId, HttpBaseParser httpParser) {
	}

	public interface OnGetFoundListener {

		void onGetFoundList(FindActiveData entity);
	}

}
