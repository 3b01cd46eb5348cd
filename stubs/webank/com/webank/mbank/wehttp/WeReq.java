/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.wehttp;

import java.io.IOException;

/** A request to the vendor's server. */
public interface WeReq {

    interface WeCallback<T> {
        void onStart(WeReq req);

        void onSuccess(WeReq req, T response);

        void onFailed(WeReq req, int type, int code, String msg, IOException e);

        void onFinish();
    }
}
