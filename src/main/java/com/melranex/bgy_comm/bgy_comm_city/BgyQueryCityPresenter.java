/*
 * Sends the opened-city query through HttpUtils and hands the parsed QueryCityAirportResponseBody
 * to its listener. queryCity tags the request with id 1 and the endpoint path, and HttpUtils
 * reports back through the callbacks. onStart shows the dialog, onSuccess forwards a non-null
 * body, and onFinsh dismisses the dialog. Failures and auth failures do nothing, so the listener
 * hears only of success.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.app.Dialog;
import android.content.Context;

import com.melranex.bgy_comm.bgy_comm_entity.QueryCityAirportResponseBody;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_http.HttpResponseExecuter;
import com.melranex.bgy_http.HttpUtils;
import com.melranex.bgy_http.RequestInformation;

import org.json.JSONObject;

public class BgyQueryCityPresenter implements HttpResponseExecuter {
    private Context context;
    private Dialog dialog;
    private int QUERY_FLOAT_DETAIL_ID = 1;
    private OnGetCityListener onGetCityListener;

    public interface OnGetCityListener  {
        public void OnGetCity(QueryCityAirportResponseBody queryCityAirportResponseBody);
    }

    public BgyQueryCityPresenter(Context context, Dialog dialog, OnGetCityListener onGetCityListener) {
        this.context = context;
        this.dialog = dialog;
        this.onGetCityListener = onGetCityListener;
    }

    public void queryCity( JSONObject jsonObject) {
        RequestInformation requestInformation = new RequestInformation(QUERY_FLOAT_DETAIL_ID,
                this,
                new HttpBaseParser(), jsonObject,
                "/common/getOpenedCity");
        HttpUtils.request(context, requestInformation, QueryCityAirportResponseBody.class);

    }

    @Override
    public void onStart(int requestId) {
        if (dialog != null) dialog.show();
    }

    @Override
    public void onSuccess(int requestId, HttpBaseParser httpBaseParser) {
        // Only responses tagged with this presenter's request id are handled, and a null parser or
        // null data is ignored.
        if (requestId == QUERY_FLOAT_DETAIL_ID) {
            if (httpBaseParser != null) {
                // The data is cast to the body class that queryCity passed to HttpUtils.request.
                QueryCityAirportResponseBody queryFlightDetailResponse = (QueryCityAirportResponseBody) httpBaseParser.data;
                if (onGetCityListener != null && queryFlightDetailResponse != null) {
                    onGetCityListener.OnGetCity(queryFlightDetailResponse);
                }
            }
        }
    }

    @Override
    public void onFinsh(int requestId) {
        // A null dialog is allowed, in which case no progress is shown.
        if (requestId == QUERY_FLOAT_DETAIL_ID && dialog != null) dialog.dismiss();
    }

    @Override
    public void onAuthFailed(int requestId, HttpBaseParser httpBaseParser) {
    }

    @Override
    public void onFailed(int requestId, Throwable exception, int statusCode, String message) {
    }
}
