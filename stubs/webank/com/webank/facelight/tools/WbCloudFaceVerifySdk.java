/*
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), which no registry serves. A
 * face check is not rebuilt: sign-in succeeds and every check reports that the user cancelled it,
 * unless a test's own WbCloudFaceVerifySdk.setNextResult call sets the result the next check hands back.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

/** Listeners are called on the main thread, after the call returns. */
public class WbCloudFaceVerifySdk {

    /** Who is checked, and the signed order it is checked for. */
    public static class InputData implements Serializable {
        final String name;
        final String idType;
        final String idNo;
        final String orderNo;
        final String ip;
        final String gps;
        final String appId;
        final String version;
        final String nonce;
        final String userId;
        final String sign;
        final FaceVerifyStatus.Mode mode;
        final String keyLicence;

        public InputData(String name, String idType, String idNo, String orderNo, String ip, String gps, String appId,
                         String version, String nonce, String userId, String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.name = name;
            this.idType = idType;
            this.idNo = idNo;
            this.orderNo = orderNo;
            this.ip = ip;
            this.gps = gps;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.keyLicence = keyLicence;
        }
    }

    private static WbCloudFaceVerifySdk instance;
    private static WbFaceVerifyResult nextResult;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            instance = new WbCloudFaceVerifySdk();
        }
        return instance;
    }

    /** Test hook: the result the next check hands back. */
    public static synchronized void setNextResult(WbFaceVerifyResult result) {
        nextResult = result;
    }

    private static synchronized WbFaceVerifyResult takeResult() {
        WbFaceVerifyResult result = nextResult != null ? nextResult
                : new WbFaceVerifyResult(false, null, null, null, new WbFaceError("cancel", "-1", "用户取消", "用户取消刷脸"));
        nextResult = null;
        return result;
    }

    public void init(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess();
            }
        });
    }

    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        final WbFaceVerifyResult result = takeResult();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(result);
            }
        });
    }
}
