/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr.net;

import com.webank.mbank.wehttp.WeReq;

import java.io.IOException;

/** The vendor's OCR server cannot be had here: every upload fails as an unreachable network does. */
final class NoOcrServer {

    static void fail(String path, WeReq.WeCallback<?> callback) {
        String msg = "no OCR server for " + path;
        // Unlike a real network upload, which reports after the request returns, all three
        // callbacks run here before requestExec returns, on the calling thread.
        callback.onStart(null);
        callback.onFailed(null, 0, -1, msg, new IOException(msg));
        callback.onFinish();
    }
}
