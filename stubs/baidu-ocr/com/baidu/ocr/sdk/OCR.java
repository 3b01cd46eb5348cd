/*
 * Stand-in for the Baidu OCR Android SDK (com.baidu.ocr), which no registry serves. Card reading is not
 * rebuilt: the access token is always refused (error 110), and every reading reports that no card was
 * recognised (error 216631), unless a test's own OCR.setNextResult call sets the card the next reading
 * hands back.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

/** Listeners are called on the main thread, after the call returns. */
public class OCR {

    private static OCR instance;
    private static BankCardResult nextResult;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Test hook: the card the next reading hands back. */
    public static synchronized void setNextResult(BankCardResult result) {
        nextResult = result;
    }

    private static synchronized BankCardResult takeResult() {
        BankCardResult result = nextResult;
        nextResult = null;
        return result;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(110, "access token refused"));
            }
        });
    }

    /**
     * params is ignored and no image is read; the answer is only what setNextResult left, while
     * the SDK sends the image to the service to be read.
     */
    public void recognizeBankCard(BankCardParams params, final OnResultListener<BankCardResult> listener) {
        final BankCardResult result = takeResult();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onResult(result);
                } else {
                    listener.onError(new OCRError(216631, "bank card not recognised"));
                }
            }
        });
    }
}
