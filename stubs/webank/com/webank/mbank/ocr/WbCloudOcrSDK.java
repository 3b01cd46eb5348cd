/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.Serializable;

/** Listeners are called on the main thread, after the call returns. */
public class WbCloudOcrSDK {

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        /** resultCode "0": the card was read, see getResultReturn(). */
        void onFinish(String resultCode, String resultMsg);
    }

    /** The signed order a scan is made for. */
    public static class InputData implements Serializable {
        final String orderNo;
        final String appId;
        final String version;
        final String nonce;
        final String userId;
        final String sign;
        final String ip;
        final String gps;

        public InputData(String orderNo, String appId, String version, String nonce, String userId, String sign, String ip, String gps) {
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.ip = ip;
            this.gps = gps;
        }
    }

    private static WbCloudOcrSDK instance;
    private static EXIDCardResult nextResult;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuffer ocrLog = new StringBuffer();
    private final EXBankCardResult bankCardResult = new EXBankCardResult();
    private EXIDCardResult resultReturn = new EXIDCardResult();
    private WBOCRTYPEMODE mode = WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
    private String errorCode;
    private String errorMsg;

    public static synchronized WbCloudOcrSDK getInstance() {
        if (instance == null) {
            instance = new WbCloudOcrSDK();
        }
        return instance;
    }

    /** Test hook: the card the next scan reads. */
    public static synchronized void setNextResult(EXIDCardResult result) {
        nextResult = result;
    }

    private static synchronized EXIDCardResult takeResult() {
        EXIDCardResult result = nextResult;
        nextResult = null;
        return result;
    }

    public void init(Context context, Bundle data, final OcrLoginListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess();
            }
        });
    }

    public void startActivityForOcr(Context context, final IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        this.mode = mode;
        EXIDCardResult result = takeResult();
        if (result != null) {
            resultReturn = result;
            errorCode = "0";
            errorMsg = "识别成功";
        } else {
            errorCode = "-1";
            errorMsg = "用户取消";
        }
        final String code = errorCode;
        final String msg = errorMsg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(code, msg);
            }
        });
    }

    /** The card the last scan read. */
    public EXIDCardResult getResultReturn() {
        return resultReturn;
    }

    public EXBankCardResult getBankCardResult() {
        return bankCardResult;
    }

    public WBOCRTYPEMODE getMode() {
        return mode;
    }

    public StringBuffer getOcr_log() {
        return ocrLog;
    }

    /** The sharpness a camera frame needs before card detection runs; the stand-in sets no floor. */
    public float getIdCardBlur() {
        return 0f;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
