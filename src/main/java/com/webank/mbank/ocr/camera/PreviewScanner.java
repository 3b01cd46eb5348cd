/*
 * Filters camera preview frames and uploads a usable one for ID-card or bank-card recognition.
 * onPreviewFrame posts one frame at a time to the handler as a FrameTask, guarded by
 * readyForFrame. processFrame crops the frame in native code, drops it when it is blurred or no
 * card is found, and otherwise saves a JPEG and starts the upload. The request callbacks return
 * into handleIdCardResponse or handleBankCardResponse. These either finish the activity with a
 * result or an error, or reopen the gate through finishFrame or onRequestFailed so the next frame
 * is taken.
 */
package com.webank.mbank.ocr.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.fujikoli.recdetectdemo.Jni.ScanRecNative;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.net.GetBankCardResult;
import com.webank.mbank.ocr.net.GetIDCardResultFirst;
import com.webank.mbank.ocr.net.GetIDCardResultSecond;
import com.webank.mbank.ocr.net.Param;
import com.webank.mbank.ocr.net.Result;
import com.webank.mbank.ocr.net.ResultOfBank;
import com.webank.mbank.ocr.tools.CameraSettingsStore;
import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.component.PreviewMaskView;
import com.webank.normal.net.BaseResponse;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * camera预览帧处理: 通过Native层裁剪、模糊检测、卡片检测筛选有效预览帧并上传识别
 */
public class PreviewScanner implements Camera.PreviewCallback {
    static final String TAG = "d";
    CaptureActivity captureActivity;

    WbCloudOcrSDK ocrSdk ;
    private CameraConfigManager frameSizeProvider; // 相机信息的类
    private CameraSettingsStore layoutHelper;
    private boolean bankCardMode;
    private Rect frameRect;
    private EXIDCardResult idCardResult;
    private float blurThreshold;
    private File backFile;
    private File frontFile;
    /**
     * The SDK's own log buffer, so entries appended here land in the object the SDK holds.
     */
    private StringBuffer ocrLog; // sdk运行所有日志
    private EXBankCardResult bankCardResult;
    /**
     * Counts frames handed to processFrame; used only to label log entries.
     */
    private int frameCount;

    PreviewMaskView maskView;

    Point frameSize;
    /**
     * Frames where native detection found a card; the first ID-card callback also reads it for its
     * log.
     */
    long detectSuccessCount = 0;
    private Handler handler;
    private Point viewSize;
    /**
     * Time of the latest dropped frame, set by finishFrame; static, so one value is shared by all
     * scanner instances.
     */
    public static long lastFailureTime;
    long detectStartTime;
    /**
     * Latest sharpness score from native blur detection; scores below blurThreshold count as
     * blurred.
     */
    double blurScore ;
    private float scaleX;
    private float scaleY;
    private Rect cropRect = null;// 检测画面的时候用到的参数信息，根据裁剪框的大小截取画面中相应的位置的画面送去检测卡片
    /**
     * detectFailCount and blurCount count consecutive runs: each resets the other, and a tip is
     * shown when either reaches exactly 5.
     */
    private int detectFailCount;
    private int blurCount;
    /**
     * Gate for onPreviewFrame. It is cleared when a frame is posted and set again only by
     * finishFrame or by onRequestFailed with "1", so at most one frame is being processed or
     * uploaded at a time. A successful result never resets it, which stops frame intake.
     */
    private boolean readyForFrame = true;
    /**
     * Set when an upload starts; the callbacks measure request time from it.
     */
    long requestStartTime;
    long responseTime;
    /**
     * "0" for the front side and "1" for the back, passed to Param.setCardType before an ID-card
     * upload.
     */
    private String cardSide;
    /**
     * Holds the last card number that failed the 16- or 19-character check, so an identical number
     * in a later reply is accepted anyway.
     */
    private EXBankCardResult pendingBankCardResult;

    /**
     * Takes a strong reference out of the weak one, so the activity must still exist here;
     * initCameraState depends on it.
     */
    public PreviewScanner(WeakReference<CaptureActivity> activity, CameraConfigManager cameraConfigManager) {
        frameSizeProvider = cameraConfigManager;
        captureActivity = activity.get();
        initCameraState();
    }
    /**
     * Maps a rect from view coordinates into frame coordinates while swapping the axes: top
     * becomes left, left becomes top, bottom becomes right and right becomes bottom. With both
     * scales at 0.5, a view rect with left 30, top 200, right 510 and bottom 500 becomes left 400,
     * top 60, right 1000 and bottom 1020.
     */
    private Rect scaleRect(Rect rect, float scaleX, float scaleY) {
        return new Rect((int) (rect.top / scaleX),
                (int) (rect.left / scaleY),
                (int) (rect.bottom / scaleX),
                (int) (rect.right / scaleY));
    }
    /**
     * Turns an ID-card reply into an outcome. Code "0" with a non-null result copies the fields
     * for the current side into the SDK's idCardResult and finishes the activity. Any other
     * non-empty code records the error and calls onRequestFailed with the reply's retry value, or
     * "1" if there is none. An empty code does the same with "1".
     */
    void handleIdCardResponse( BaseResponse baseResponse, Result result ){
        String nextCardSide = null ;
        if (!TextUtils.isEmpty(baseResponse.code)) {
            if ("0".equals(baseResponse.code) && result != null) {
                ocrSdk.setErrorCode(baseResponse.code);
                ocrSdk.setErrorMsg(baseResponse.msg);
                // Stored so that the next uploadIdCard call takes the GetIDCardResultSecond path.
                Param.setOcrId(result.ocrId);
                // Only the fields of the side just scanned are written; the other side's fields
                // are left as they were.
                if (captureActivity.isFrontSide()) {
                    ocrLog.append(" netRequestSuccess[" + result.name + "," + result.birth + "," + result.address + "," + result.idcard + "]:" + (System.currentTimeMillis() - requestStartTime));
                    idCardResult.frontFullImageSrc = frontFile.getAbsolutePath();
                    idCardResult.name = result.name;
                    idCardResult.sex = result.sex;
                    idCardResult.nation = result.nation;
                    idCardResult.birth = result.birth;
                    idCardResult.address = result.address;
                    idCardResult.cardNum = result.idcard;
                    idCardResult.frontWarning = result.warning;

                } else {
                    ocrLog.append(" netRequestSuccess[" + result.authority + "," + result.validDate + "]:" + (System.currentTimeMillis() - requestStartTime));
                    idCardResult.backFullImageSrc = backFile.getAbsolutePath();
                    idCardResult.office = result.authority;
                    idCardResult.validDate = result.validDate;
                    idCardResult.backWarning = result.warning;

                }
                idCardResult.sign = result.sign;
                idCardResult.orderNo = result.orderNo;
                idCardResult.ocrId = result.ocrId;
                // Returns without setting readyForFrame, so no further frames are taken after a
                // result.
                captureActivity.finishWithResult();
                Log.d(TAG, "总共耗时:" + (System.currentTimeMillis() - CaptureActivity.startTime));
                return;
            } else {
                WLogger.d(TAG, Build.MODEL + "_NO1_" + "第 " + detectSuccessCount + "帧" + "后台返回的结果是" + baseResponse.msg);//如果是成功的，retry一般为空，失败的时候才需要填充错误信息
                ocrSdk.setErrorCode(baseResponse.code);
                ocrSdk.setErrorMsg(baseResponse.msg);
                // A retry value other than "1" makes onRequestFailed end the activity with the
                // error instead of resuming.
                if (result != null && !TextUtils.isEmpty(result.retry)) {
                   nextCardSide = result.retry;
                } else {
                    nextCardSide = "1";
                }
            }
        }else{
            ocrSdk.setErrorCode("-30000") ;
            ocrSdk.setErrorMsg("baseResponse code is null");
            nextCardSide = "1";
        }
        onRequestFailed(nextCardSide);

    }
    /**
     * Accepts a bank-card number when it is non-empty with 16 or 19 characters, or when it equals
     * the number held in pendingBankCardResult from an earlier reply. Otherwise the number is kept
     * as pending and the frame is dropped through finishFrame, with no error tip. For example, an
     * 18-digit number is stored, and the same 18 digits in the next reply complete the scan, while
     * a different number just replaces the pending one. Error and empty codes follow the same
     * retry rules as handleIdCardResponse.
     */
    void handleBankCardResponse( BaseResponse baseResponse, ResultOfBank result ){
        String nextCardSide = null ;
        if (!TextUtils.isEmpty(baseResponse.code)) {
            if ("0".equals(baseResponse.code) && result != null) {
                ocrLog.append(" netRequestSuccessForBankCard[" + result.bankcardNo + "]:" + (System.currentTimeMillis() - requestStartTime));
                WLogger.d(TAG, "卡号 is " + result.bankcardNo);
                String number = result.bankcardNo;
                // A null number fails both tests and is stored as the pending value.
                if (!(TextUtils.isEmpty(number) || (number.length() != 16 && number.length() != 19)) || pendingBankCardResult != null && number != null && number.equals(pendingBankCardResult.bankcardNo)) {
                    fillBankCardResult(baseResponse, result);
                    return;
                } else {
                    if (pendingBankCardResult == null) {
                        pendingBankCardResult = new EXBankCardResult();

                    }
                    pendingBankCardResult.bankcardNo = result.bankcardNo;
                    finishFrame();
                    return;
                }
            }else{
                ocrSdk.setErrorCode(baseResponse.code);
                ocrSdk.setErrorMsg(baseResponse.msg);
                if (result != null && !TextUtils.isEmpty(result.retry)) {
                   nextCardSide = result.retry;
                } else {
                    nextCardSide = "1";
                }
            }
        }else{
            ocrSdk.setErrorCode("-30000") ;
            ocrSdk.setErrorMsg("baseResponse code is null");
            nextCardSide = "1";
        }
        onRequestFailed(nextCardSide);

    }
    /**
     * Both requests post the file to the same path; the choice depends only on whether Param holds
     * an ocrId from an earlier successful reply.
     */
    private void uploadIdCard(File file) {

        requestStartTime = System.currentTimeMillis();
        Param.setCardType(cardSide);
        if (!TextUtils.isEmpty(Param.getOcrId())) {
            WLogger.d(TAG, "不是第一次,要传OcrId");
            GetIDCardResultSecond.requestExec("api/ocrapp/upload", file, new IdCardSecondCallback(this)) ;
        } else {
            GetIDCardResultFirst.requestExec("api/ocrapp/upload", file,new IdCardFirstCallback(this)) ;
        }
    }
    /**
     * Only "1" keeps scanning: it reopens the frame gate, shows the SDK error message as a tip and
     * clears the activity's card-detected state. Any other value, including null, ends the
     * activity with that error message.
     */
    void onRequestFailed(String nextCardSide) {

        ocrLog.append(" netRequestFail[" + ocrSdk.getErrorMsg() + "]:" + (System.currentTimeMillis() - requestStartTime));
        if ("1".equals(nextCardSide)) {
            readyForFrame = true;
            ThreadOperate.runOnUiThread(new ErrorTipTask(this));
            captureActivity.setCardDetected(false);
        } else {
            captureActivity.finishWithError(ocrSdk.getErrorMsg());
        }
    }

    /**
     * Bank cards reuse frontFile; a failed save drops the frame so the next one is tried.
     */
    private void saveAndUploadBankCard(byte[] data) {
            if (saveFrameAsJpeg(data, frontFile)) {
                uploadBankCard(frontFile);
            } else {
                finishFrame();
            }
    }
    /**
     * Checks one frame and either starts an upload or drops it through finishFrame.
     * nativeBlurDetect and the detectors take no image argument, so they rely on the frame that
     * nativeYUV2RGB just loaded, and that call order must stay.
     */
    void processFrame( byte[] data, int height, int width) {
        frameCount++;
        // Computed only on the first frame and then cached; scaleX compares the view width with
        // the width argument, which is frameSize.y.
        if (cropRect == null) {
            // With a 540x960 view and a 1920x1080 frame, width is 1080 and height is 1920, so both
            // scales are 0.5.
            scaleX = 1.0f * viewSize.x / width;
            scaleY = 1.0f * viewSize.y / height;
            cropRect = scaleRect(frameRect, scaleX, scaleY);

        }
        detectStartTime = System.currentTimeMillis();
        ScanRecNative.nativeYUV2RGB(data, height, width, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        long nativeYUV2RGB = System.currentTimeMillis();
        WLogger.d(TAG, "【第" + frameCount + "帧】nativeYUV2RGB: " + (nativeYUV2RGB - detectStartTime));
        ocrLog.append("【第" + frameCount + "帧】" + "nativeYUV2RGB: " + (nativeYUV2RGB - detectStartTime));
        // Filled by the detector; a non-zero first entry means a card was found.
        int[] retAngle = new int[8];
        long nativeBlurDetect = System.currentTimeMillis();
        blurScore = ScanRecNative.nativeBlurDetect();
        long nativeBlurDetectEnd = System.currentTimeMillis();
        ocrLog.append(" nativeBlurDetect[" + blurScore + "]:" + (nativeBlurDetectEnd - nativeBlurDetect));
        // Frames scoring below blurThreshold skip card detection and count toward blurCount.
        if (blurScore >= blurThreshold) {
            long beginNative = System.currentTimeMillis();
            if (bankCardMode) {
                ScanRecNative.nativeBankCardDetect(retAngle, 1.5, 2.0);
            } else {
                ScanRecNative.nativeIDCardDetect(retAngle, 1.5, 2.0);
            }

            long finishNative = System.currentTimeMillis();
            Log.d(TAG, "nativeIDCardDetect:" + (finishNative - beginNative));
            // A hit resets both run counters and passes the full frame, not the crop, to the
            // save-and-upload step; readyForFrame stays false until the upload's reply is handled.
            if (retAngle[0] != 0) {
                detectSuccessCount++;
                if (captureActivity.isTipChangeable()) {
                    WLogger.d(TAG, "2秒后可以改变了");
                    captureActivity.setCardDetected(true);
                }

                ocrLog.append(" nativeDetect[success]:" + (System.currentTimeMillis() - detectStartTime));
                detectFailCount = 0;
                blurCount = 0;
                WLogger.d(TAG, "idcard离线检测成功耗时：" + (System.currentTimeMillis() - CaptureActivity.startTime));
                if (bankCardMode){
                    saveAndUploadBankCard(data);
                }else {
                    saveAndUploadIdCard(data);
                }

            } else {
                ocrLog.append(" nativeIDCardDetect[fail]:" + (finishNative - beginNative));
                detectFailCount++;
                blurCount = 0;
                // Comparing with exactly 5 shows the tip once per run, and showTip also skips text
                // that is already shown.
                if (captureActivity.isTipChangeable() && detectFailCount == 5) {
                    showTip(bankCardMode ? "请将银行卡对齐边框，避免反光" : captureActivity.isFrontSide() ? "请将人像面对齐边框，避免反光" : "请将国徽面对齐边框，避免反光");
                }
                finishFrame();
            }
        } else {
            WLogger.d(TAG, frameCount + "图片模糊   " + blurScore);
            detectFailCount = 0;
            blurCount++;
            if (captureActivity.isTipChangeable() && blurCount == 5) {
                showTip(bankCardMode ? "请将银行卡对齐边框，避免反光" : captureActivity.isFrontSide() ? "请将人像面对齐边框，避免反光" : "请将国徽面对齐边框，避免反光");
            }
            finishFrame();
        }
    }

    /**
     * Writes the NV21 frame to the file as a JPEG at quality 40, replacing its earlier contents,
     * and returns false when the file cannot be opened or flushed and closed. In bank-card mode
     * the frame is rotated first and its width and height are swapped, so a 1920x1080 frame is
     * saved as 1080x1920.
     */
    private boolean saveFrameAsJpeg(byte[] data, File file) {
        long getBitMapFileStartTime = System.currentTimeMillis();
        int dstWidth = frameSize.x;
        int dstHeight = frameSize.y;

        long start = System.currentTimeMillis();
        if (bankCardMode) {
            data = rotateYuv(data, dstWidth, dstHeight);
            int temp = dstWidth;
            dstWidth = dstHeight;
            dstHeight = temp;
        }
        WLogger.d("vvi","rotate YUV" + (System.currentTimeMillis() - start));
        Rect rect = new Rect(0, 0, dstWidth, dstHeight);
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, dstWidth, dstHeight, null);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        yuvImage.compressToJpeg(rect, 40, outputStream);
        try {
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        ocrLog.append(" getBitMapFile[" + (file.length() / 1024) + "KB]:" + (System.currentTimeMillis() - getBitMapFileStartTime));
        return true;
    }
    /**
     * Copies the reply into the SDK's bank-card result and finishes the activity. The number image
     * arrives as Base64 text and is decoded into a Bitmap; BitmapFactory returns null if the bytes
     * are not an image, and that null is stored.
     */
    private void fillBankCardResult(BaseResponse baseResponse, ResultOfBank result) {
        ocrSdk.setErrorCode(baseResponse.code);
        ocrSdk.setErrorMsg(baseResponse.msg);
        bankCardResult.ocrId = result.ocrId;
        bankCardResult.bankcardNo = result.bankcardNo;
        bankCardResult.orderNo = result.orderNo;
        bankCardResult.bankcardValidDate = result.bankcardValidDate;
        bankCardResult.warningCode = result.warningCode;
        bankCardResult.warningMsg = result.warningMsg;
        byte[] rgba = Base64.decode(result.bankcardNoPhoto, Base64.DEFAULT);
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(rgba, 0, rgba.length);
        bankCardResult.bankcardNoPhoto = decodeByteArray;
        captureActivity.finishWithResult();
    }

    private void uploadBankCard(File file) {
            requestStartTime = System.currentTimeMillis();
        GetBankCardResult.requestExec("api/bankcardocrapp/upload",file,new BankCardCallback(this)) ;

    }

    /**
     * Posts a TipTask only when the text differs from the tip already on the mask view, which
     * avoids redrawing the same tip.
     */
    private void showTip(String tip) {
        if (!maskView.getTipInfo().equals(tip)) {
            ThreadOperate.runOnUiThread(new TipTask(this, tip));
        }
    }

    /**
     * Picks the file and card side from the activity's current side; a failed save drops the frame
     * instead of uploading.
     */
    private void saveAndUploadIdCard(byte[] data) {
        cardSide = captureActivity.isFrontSide() ? "0" : "1";
        File file = null;
        if (captureActivity.isFrontSide()) {
            if (saveFrameAsJpeg(data, frontFile)) {
                file = frontFile;
            } else {
                finishFrame();
                return;
            }

        } else {
            if (saveFrameAsJpeg(data, backFile)) {
                file = backFile;
            } else {
                finishFrame();
                return;
            }
        }
        uploadIdCard(file);
    }
    /**
     * Rotates an NV21 frame 90 degrees clockwise into a new buffer of width*height*3/2 bytes. The
     * Y byte at row r, column c lands at row c, column height-1-r; in a 4x2 frame the bottom-left
     * byte data[4] becomes yuv[0]. The interleaved chroma pairs are copied one column pair at a
     * time, filling the output from its last byte backwards and keeping each pair's byte order.
     */
    private byte[] rotateYuv(byte[] data, int imageWidth, int imageHeight) {
        int framesize = imageWidth * imageHeight;
        int i = 0, j = 0;

        //旋转Y
        byte[] yuv = new byte[framesize * 3 / 2];
        for (i = 0; i < imageWidth; i++) {
            for (j = imageHeight - 1; j >= 0; j--) {
                yuv[i * imageHeight + imageHeight - j - 1] = data[j * imageWidth + i];
            }
        }

        //旋转UV
        int k = 0;
        i = (framesize * 3 / 2) - 1;
        // j points at the second byte of each chroma pair, moving in from the right; it ends at 1,
        // the first column's pair, for even widths.
        for (j = imageWidth - 1; j > 0; j -= 2) {
            for (k = 0; k < imageHeight / 2; k++) {
                yuv[i--] = data[k * imageWidth + framesize + j];
                yuv[i--] = data[k * imageWidth + framesize + (j - 1)];
            }
        }
        return yuv;
    }
    /**
     * Reads the mode, the shared result objects and the log buffer from the activity and the SDK
     * singleton. It prepares the ocr folder under the app's files directory, with No_1.jpg for the
     * front or bank-card image and, in ID-card mode only, No_2.jpg for the back, then picks the
     * guide frame rect for the mode. The blur threshold comes from getIdCardBlur in both modes.
     */
    private void initCameraState() {
        maskView = captureActivity.getPreviewMaskView();
        ocrSdk = WbCloudOcrSDK.getInstance();
        bankCardMode = captureActivity.isBankCardMode();
        idCardResult = ocrSdk.getResultReturn();
        bankCardResult = ocrSdk.getBankCardResult();
        ocrLog = ocrSdk.getOcr_log();
        String asbPath = captureActivity.getFilesDir().getAbsolutePath() + "/ocr/";
        File folder = new File(asbPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        frontFile = new File(asbPath + "No_1.jpg");
        if (!frontFile.exists()) {
            try {
                frontFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        layoutHelper = CameraSettingsStore.getInstance(captureActivity.getApplicationContext());
        viewSize = layoutHelper.getScreenSize();
        Rect rect;
        if (!bankCardMode) {
            backFile = new File(asbPath + "No_2.jpg");
            if (!backFile.exists()) {
                try {
                    backFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            rect = layoutHelper.getIdCardFrameRect(viewSize);
        } else {
            rect = layoutHelper.getBankCardFrameRect(viewSize);
        }
        frameRect = rect;
        blurThreshold =  ocrSdk.getIdCardBlur();
        WLogger.d("blurcheck01", "idCardThresHold is " + blurThreshold);
    }
    /**
     * Drops the current frame: records lastFailureTime and reopens the gate so onPreviewFrame
     * posts the next frame. No tip or error is set here.
     */
    private void finishFrame() {
        lastFailureTime = System.currentTimeMillis();
        ocrLog.append(" nativeDetect[fail]:" + (lastFailureTime - detectStartTime));
        readyForFrame = true;

    }
    public long getDetectSuccessCount() {
        return detectSuccessCount;
    }

    /**
     * Must run before the first preview frame, because onPreviewFrame posts to this handler and
     * FrameTask reads the frameSize fetched here.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
        frameSize = frameSizeProvider.getCameraResolution();
    }

    /**
     * Frames that arrive while readyForFrame is false are discarded, so the handler never holds
     * more than one queued frame.
     */
    @Override
    public void onPreviewFrame( byte[] data, Camera camera) {
        try {
            if (readyForFrame) {
                readyForFrame = false;
                handler.post(new FrameTask(this, data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
