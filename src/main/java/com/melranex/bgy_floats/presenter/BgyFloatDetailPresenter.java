/*
 * Fetches one hotel's detail from "/hotel/getHotelDetail" and hands the parsed
 * BgyFloatDetailResponse to a listener. queryFloatDetail tags the request with action id 1.
 * HttpUtils then calls onStart, which shows the dialog, then onSuccess or onFailed, then onFinsh,
 * which dismisses the dialog. A null parser is the only thing that stops delivery; the result code
 * is never examined.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.BgyFloatDetailResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyFloatDetailPresenter implements HttpResponseExecuter {

	private Context context;
	private Dialog dialog;
	private int QUERY_FLOAT_DETAIL_ID = 1;

	/**
	 * Holds the OnGetFloatDetailListener passed to the constructor; if it is null, successful
	 * results are dropped.
	 */
	private OnGetFloatDetailListener onGetFloatListListener;

	public BgyFloatDetailPresenter(Context context, Dialog dialog, OnGetFloatDetailListener onGetFloatListListener) {
		this.context = context;
		this.dialog = dialog;
		this.onGetFloatListListener = onGetFloatListListener;
	}

	public void queryFloatDetail(JSONObject json) {
		RequestInformation req = new RequestInformation(QUERY_FLOAT_DETAIL_ID, this, new HttpBaseParser(), json,
				"/hotel/getHotelDetail");
		HttpUtils.request(context, req, BgyFloatDetailResponse.class);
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
			// The cast relies on queryFloatDetail having asked for BgyFloatDetailResponse.class.
			BgyFloatDetailResponse entity = (BgyFloatDetailResponse) httpParser.data;
			if (onGetFloatListListener != null) {
				onGetFloatListListener.onGetFloatDetail(entity);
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

	public interface OnGetFloatDetailListener {

		void onGetFloatDetail(BgyFloatDetailResponse entity);
	}

}
