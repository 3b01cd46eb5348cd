/*
 * Fetches a reservation's payment information over HttpUtils and passes it to OnGetBookListener.
 * getPayInfoByReservationId sends the JSON tagged with GET_PAY_INFO_ID and registers this object
 * as the request's executer. The callbacks onStart and onFinsh show and dismiss the optional
 * dialog around the request. The dialog and the listener are handed in by the caller and may be
 * null.
 */
package com.melranex.bgy_pay;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.BgyBookEntityResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

/**
 * 根据reservationId获取预订的支付信息
 */
public class BgyUserResIdGetInformatonPresenter implements HttpResponseExecuter {

	private Context context;
	private Dialog dialog;
	/**
	 * The request carries this id, and onSuccess checks it, so results for any other id are
	 * ignored.
	 */
	private int GET_PAY_INFO_ID = 1;

	private OnGetBookListener onGetBookListener;

	public BgyUserResIdGetInformatonPresenter(Context context, Dialog dialog, OnGetBookListener onGetBookListener) {
		this.context = context;
		this.dialog = dialog;
		this.onGetBookListener = onGetBookListener;
	}

	public void getPayInfoByReservationId(JSONObject json) {
		RequestInformation req = new RequestInformation(GET_PAY_INFO_ID, this, new HttpBaseParser(), json,
				HttpUtils.GETPAYINFOBYRESERVATIONID, true);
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
		// The listener hears only of a success with code 0. Other codes, a null parser or a
		// missing listener produce nothing here, and onFailed shows just a toast of the message.
		if (actionId == GET_PAY_INFO_ID && httpParser != null && httpParser.code == 0 && onGetBookListener != null) {
			// The data is cast to the class given to HttpUtils.request, and isSuccess is always
			// true on this path.
			onGetBookListener.onGetBookSuccess((BgyBookEntityResponse) httpParser.data, true);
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
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onAuthFailed(int actionId, HttpBaseParser httpParser) {
	}

	public interface OnGetBookListener {

		void onGetBookSuccess(BgyBookEntityResponse entity, boolean isSuccess);
	}
}
