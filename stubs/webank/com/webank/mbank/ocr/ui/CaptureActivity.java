/*
 * Stand-in for the capture screen of the WeBank OCR SDK (com.webank.mbank.ocr), which no registry
 * serves. The stand-in WbCloudOcrSDK does not show it (it scans nothing); it holds the members that
 * the app's copy of the SDK's camera internals (com.webank.mbank.ocr.camera) calls.
 */
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.os.Bundle;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.component.PreviewMaskView;

public class CaptureActivity extends Activity {

    /** When the current capture screen opened, in milliseconds. */
    public static long startTime;
    private PreviewMaskView maskView;
    private boolean cardDetected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        maskView = new PreviewMaskView(this);
        setContentView(maskView);
    }

    public PreviewMaskView getPreviewMaskView() {
        return maskView;
    }

    public boolean isFrontSide() {
        return WbCloudOcrSDK.getInstance().getMode() != WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
    }

    /** The stand-in scans ID cards only. */
    public boolean isBankCardMode() {
        return false;
    }

    /** The tip follows each frame. */
    public boolean isTipChangeable() {
        return true;
    }

    public void setCardDetected(boolean cardDetected) {
        this.cardDetected = cardDetected;
    }

    public void finishWithResult() {
        finish();
    }

    public void finishWithError(String msg) {
        WbCloudOcrSDK.getInstance().setErrorMsg(msg);
        finish();
    }
}
