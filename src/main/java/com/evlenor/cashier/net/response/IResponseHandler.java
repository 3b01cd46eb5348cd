/*
 * Callbacks for a parsed JSON success, a coded failure, or progress.
 */
package com.evlenor.cashier.net.response;

import org.json.JSONObject;

public interface IResponseHandler {
    void onSuccess(JSONObject resp);

    void onFailure(int errCode, String msg);

    void onProgress(long progress, long total);
}
