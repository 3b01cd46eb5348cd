/*
 * Loads floors and rooms for a hotel screen through two requests that share one dialog and one
 * listener. getFloorList and getRoomList are tagged with action ids 1 and 2 and parsed into
 * BgyFloorList and BgyRoomTypesResponse. onSuccess dispatches on the id to onGetFloorList or
 * onGetRoomList. Result codes are never checked; only a null parser stops delivery, and failures
 * appear as toasts.
 */
package com.melranex.bgy_floats.presenter;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_floats.entity.BgyFloorList;
import com.melranex.bgy_floats.entity.BgyRoomTypesResponse;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyFloatLoadMorePresenter implements HttpResponseExecuter {

	private Context context;
	private Dialog dialog;
	/**
	 * The two action ids must differ, because onSuccess uses only the id to decide which cast and
	 * which listener method to use.
	 */
	private int QUERY_FLOOR_LIST = 1;
	private int QUERY_ROOM_LIST = 2;

	private OnGetFloatListListener onGetFloatListListener;

	public BgyFloatLoadMorePresenter(Context context, Dialog dialog, OnGetFloatListListener onGetFloatListListener) {
		this.context = context;
		this.dialog = dialog;
		this.onGetFloatListListener = onGetFloatListListener;
	}

	public void getFloorList(JSONObject json) {
		RequestInformation req = new RequestInformation(QUERY_FLOOR_LIST, this, new HttpBaseParser(), json,
				"/hotel/getFloorList");
		HttpUtils.request(context, req, BgyFloorList.class);
	}

	public void getRoomList(JSONObject json) {
		RequestInformation req = new RequestInformation(QUERY_ROOM_LIST, this, new HttpBaseParser(), json,
				"/hotel/getRoomList");
		HttpUtils.request(context, req, BgyRoomTypesResponse.class);
	}

	@Override
	public void onStart(int actionId) {
		// The isShowing check skips show() when the dialog is already visible, for example when a
		// room-list request starts while the floor-list dialog is still up.
		if (dialog != null&&!dialog.isShowing()) {
			dialog.show();
		}

	}

	@Override
	public void onSuccess(int actionId, HttpBaseParser httpParser) {

		// Id 1 goes to onGetFloorList and id 2 to onGetRoomList; any other id is ignored.
		if (actionId == QUERY_FLOOR_LIST) {
			if (httpParser != null) {
				BgyFloorList entity = (BgyFloorList) httpParser.data;

				if (onGetFloatListListener != null) {
					onGetFloatListListener.onGetFloorList(entity);
				}

			}
		} else if (actionId == QUERY_ROOM_LIST) {
			if (httpParser != null) {
				BgyRoomTypesResponse entity = (BgyRoomTypesResponse) httpParser.data;
				if (onGetFloatListListener != null) {
					onGetFloatListListener.onGetRoomList(entity);
				}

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
		// Each request closes the dialog when it ends, so a room type without floors does not
		// leave it showing. The room-list request that follows the floors shows it again.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onAuthFailed(int actionId, HttpBaseParser httpParser) {
	}

	public interface OnGetFloatListListener {

		void onGetFloorList(BgyFloorList entity);

		void onGetRoomList(BgyRoomTypesResponse enttity);
	}

}
