/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr.net;

import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.net.BaseResponse;

import java.io.File;

/** Uploads an ID card photo for reading. */
public class GetIDCardResultFirst {

    public static class GetIDCardResultFirstResponse extends BaseResponse {
        public Result result;
    }

    public static void requestExec(String path, File photo, WeReq.WeCallback<GetIDCardResultFirstResponse> callback) {
        NoOcrServer.fail(path, callback);
    }
}
