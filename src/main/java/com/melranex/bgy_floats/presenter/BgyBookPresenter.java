/*
 * Submits a reservation to "/reservation/addReservation" and routes the reply by its result code.
 * book tags the request with action id 1 and asks HttpUtils to parse into BgyBookEntityResponse.
 * In onSuccess, code 0 goes to the listener, 402 opens the login fragment and 9 shows the server
 * message in a dialog. The optional dialog is shown from onStart until onFinsh, and transport
 * failures appear as toasts.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_floats.entity.BgyBookEntityResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;
import com.melranex.bgy_my.BgyLoginFragment;

import org.json.JSONObject;

public class BgyBookPresenter implements HttpResponseExecuter {

	private Context context;
	private Dialog dialog;
	private int QUERY_FLOAT_DETAIL_ID = 1;

	private OnGetBookListener onGetBookListener;

	public BgyBookPresenter(Context context, Dialog dialog, OnGetBookListener onGetBookListener) {
		this.context = context;
		this.dialog = dialog;
		this.onGetBookListener = onGetBookListener;
	}

	public void book(JSONObject json) {
		RequestInformation req = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), json,
				"/reservation/addReservation", true);
		HttpUtils.request(context, req, BgyBookEntityResponse.class);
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
			// Codes other than 0, 402 and 9 fall through every branch, so the user sees nothing
			// for them. The isSuccess argument passed below is always true, because this branch
			// runs only when code is 0.
			if (httpParser.code == 0) {
				if (onGetBookListener != null) {
					onGetBookListener.onGetBookSuccess((BgyBookEntityResponse) httpParser.data, httpParser.code == 0);
				}
			} else if (httpParser.code == 402) {
				gotoLoginFragment();
			} else if (httpParser.code == 9) {

				CommonFunction.ShowDialog(context, httpParser.message);
			}

		}
	}

	/**
	 * Shows BgyLoginFragment over the current screen. The cast requires context to be an
	 * AbstractBaseActivity; any exception, including a ClassCastException, is caught and printed
	 * so the reply handler returns normally. Both login callbacks are empty, so nothing is resent
	 * after the user logs in.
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

	public interface OnGetBookListener {

		void onGetBookSuccess(BgyBookEntityResponse entity, boolean isSuccess);
	}

}
