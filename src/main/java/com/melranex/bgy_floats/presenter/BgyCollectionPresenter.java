/*
 * Adds or removes a collection entry on the server and reports the result to a listener.
 * collection and cacelCollection post to two different endpoints with action ids 1 and 2, so
 * onSuccess can tell which one finished; both parse into BgyBookEntityResponse. A code 0 reply
 * calls the listener with true and that id, 402 opens the login fragment, and any other code shows
 * the server message in a dialog. Unlike the single-request presenters, onFinsh dismisses the
 * dialog for every action id.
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

public class BgyCollectionPresenter implements HttpResponseExecuter {
	private Context context;
	private Dialog dialog;

	/**
	 * Public so that callers can compare the actionId passed to onCollection against these values.
	 * The two ids must differ, or onSuccess could not tell an add from a cancel.
	 */
	public static int COLLECTION_THIS = 1;
	public static int CACEL_COLLECTION_THIS = 2;
	private OnCollectionListener onCollectionListener;
	/**
	 * These three public constants are not read anywhere inside this class.
	 */
	public static final String HOTEL = "hotel";
	public static final String ROOMTYPE = "roomType";
	public static final String ROOM = "room";

	public BgyCollectionPresenter(Context context, Dialog dialog, OnCollectionListener collectionListener) {
		this.context = context;
		this.dialog = dialog;
		this.onCollectionListener = collectionListener;
	}

	public void collection(JSONObject json) {
		RequestInformation req = new RequestInformation(COLLECTION_THIS, this, new HttpBaseParser(), json,
				"/member/addCollection", true);
		HttpUtils.request(context, req, BgyBookEntityResponse.class);
	}

	public void cacelCollection(JSONObject json) {
		RequestInformation req = new RequestInformation(CACEL_COLLECTION_THIS, this, new HttpBaseParser(), json,
				"/member/cancelCollection", true);
		HttpUtils.request(context, req, BgyBookEntityResponse.class);
	}

	@Override
	public void onStart(int actionId) {
		if(dialog!=null){
			dialog.show();
		}
	}

	@Override
	public void onSuccess(int actionId, HttpBaseParser httpParser) {
		
		if (httpParser == null) {
			return;
		}
		// There is no null check on onCollectionListener, so this presenter must be built with a
		// listener. A code 0 reply with an action id other than 1 or 2 does nothing.
		if (httpParser.code == 0) {
			if (actionId == COLLECTION_THIS) {
				onCollectionListener.onCollection(true, COLLECTION_THIS);
			} else if (actionId == CACEL_COLLECTION_THIS) {
				onCollectionListener.onCollection(true, CACEL_COLLECTION_THIS);
			}
		} else if (httpParser.code == 402) {
			gotoLoginFragment();
		} else {
			// Every code other than 0 and 402 ends here; for example, a reply with code 9 shows
			// its message in a dialog.
			CommonFunction.ShowDialog(context, httpParser.message);
		}
	}

	/**
	 * Works like the login helper in BgyBookPresenter: the context must be an
	 * AbstractBaseActivity, exceptions are printed rather than thrown, and the empty callbacks do
	 * not repeat the collection request.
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
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	@Override
	public void onAuthFailed(int actionId, HttpBaseParser httpParser) {
	}

	public interface OnCollectionListener {
		void onCollection(boolean iscollection, int actionId);
	}

}
