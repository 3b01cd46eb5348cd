/*
 * Owns the Camera object for the capture screen: it opens a camera, sets the display rotation,
 * attaches the preview surface, and hands sizing and parameters to CameraConfigManager.
 * PreviewScanner is registered as the preview callback and shares that config manager. The
 * expected order of calls is the constructor, then initCamera(holder), then startPreview, then
 * requestPreviewFrame to give the scanner a Handler. Every failure during initialisation is
 * reported to the optional ErrorListener with code −11.
 */
package com.webank.mbank.ocr.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.webank.mbank.ocr.tools.CameraSettingsStore;
import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.normal.tools.WLogger;

import java.lang.ref.WeakReference;

/**
 * 这个类负责摄像头的初始化和预览
 */
public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();
    private Camera camera;
    private CameraSettingsStore settings;
    private Context context;
    private Point screenResolution; // 手机屏幕分辨率
    private CameraConfigManager configManager;
    private PreviewScanner previewCallback;
    private boolean previewing = false;
    private ErrorListener errorListener;
    /**
     * A single instance is reused, so a listener that keeps a reference will see it overwritten by
     * the next error.
     */
    private ErrorInfo errorInfo;
    /**
     * Filled in by openCamera and read by setCameraDisplayOrientation, which therefore has to run
     * after the camera is opened.
     */
    private Camera.CameraInfo cameraInfo;

    /**
     * activity.get() must not be null here. The screen resolution comes from the settings store
     * and is shared with CameraConfigManager, which PreviewScanner also receives.
     */
    public CameraManager(WeakReference<CaptureActivity> activity, ErrorListener errorListener, boolean bFront) {
        WLogger.d(TAG, "CameraManager: ");
        context = activity.get().getApplicationContext();
        settings = CameraSettingsStore.getInstance(context);
        screenResolution = settings.getScreenResolution();
        configManager = new CameraConfigManager(context, screenResolution, bFront);
        previewCallback = new PreviewScanner(activity, configManager);
        errorInfo = new ErrorInfo();
        this.errorListener = errorListener;
    }

    /**
     * Converts Surface rotation constants to degrees; any unknown value maps to 0.
     */
    private static int orientationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
        }
        return 0;
    }

    private static Display getDisplay(Context context) {
        WindowManager windowManager =
                (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    private void notifyError(int errorCode, String errorMessage) {
        errorInfo.setCode(errorCode);
        errorInfo.setMessage(errorMessage);
        if (errorListener != null) {
            errorListener.onError(errorInfo);
        }
    }

    /**
     * With one camera, index 0 is opened whatever cameraIndex is. With several cameras, an
     * in-range index is opened directly, and otherwise the first back-facing camera is used.
     * Returns null when there is no camera or no back-facing one.
     */
    private Camera openCamera(int cameraIndex) {
        Camera camera = null;
        cameraInfo = new Camera.CameraInfo();
        int num = Camera.getNumberOfCameras();
        if (num > 0) {
            if (1 == num) {
                camera = Camera.open(0);
                Camera.getCameraInfo(0, cameraInfo);
            } else {
                if (cameraIndex >= 0 && cameraIndex < num) {
                    camera = Camera.open(cameraIndex);
                    Camera.getCameraInfo(cameraIndex, cameraInfo);
                } else {
                    // 查找后置摄像头
                    int i;
                    for (i = 0; i < num; i++) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            camera = Camera.open(i);
                            Camera.getCameraInfo(i, cameraInfo);
                            WLogger.i(TAG, "打开相机成功");
                            break;
                        }
                    }
                }
            }
        }
        return camera;
    }

    private void setCameraDisplayOrientation() {
        int rotation = orientationToDegrees(getDisplay(context).getOrientation());

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For a front camera, the mirror is undone by negating the sum: orientation 270 with a
            // 90° display rotation gives (270+90)%360 = 0, then (360−0)%360 = 0.
            result = (cameraInfo.orientation + rotation) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // For a back camera: orientation 90 with rotation 0 gives (90−0+360)%360 = 90. Adding
            // 360 keeps the result non-negative.
            result = (cameraInfo.orientation - rotation + 360) % 360;
        }
        WLogger.d(TAG, "camera.setDisplayOrientation(result) " + result);
        camera.setDisplayOrientation(result);
    }

    public class ErrorInfo {
        private int code = 0;
        private String message = null;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String errorMessage) {
            this.message = errorMessage;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ErrorListener {
        public void onError(ErrorInfo errorInfo);
    }

    public CameraConfigManager getConfigManager() {
        return configManager;
    }

    public Camera getCamera() {
        return camera;
    }
    public void setCamera(Camera mCamera) {
        this.camera = mCamera;
    }

    /**
     * Passes the handler to the scanner only after a camera has been opened; before that the call
     * does nothing.
     */
    public void requestPreviewFrame(Handler handler) {
        if (camera!=null){
            WLogger.d(TAG, "requestPreviewFrame previewCallback.canDoNextFrame = true");
            previewCallback.setHandler(handler);
        }
    }

    /**
     * Does nothing if a camera is already open. If opening or parameter setup fails, the camera is
     * released and set back to null, so a later call can retry.
     */
    public void initCamera(SurfaceHolder holder) {
        if (camera == null) {
            try {
                //初始化相机的实例
                camera = openCamera(-1);
                if (camera == null) {
                    notifyError(-11, "Open Camera error:camera is null ");
                    return;
                }
                setCameraDisplayOrientation();
                camera.setPreviewDisplay(holder);
                Camera.Parameters parameters;
                try {
                    parameters = camera.getParameters();
                } catch (Exception e) {
                    e.printStackTrace();
                    camera.release();
                    camera = null;
                    notifyError(-11, "get Camera.Parameters error:parameters is null ");
                    return;
                }
                // Order matters: initPreviewSize has to set cameraResolution before
                // configureCamera uses it.
                configManager.initPreviewSize(parameters);
                configManager.configureCamera(camera);//向camera设置属性、预览参数
                camera.setPreviewCallback(previewCallback);
                WLogger.d(TAG, "setDesiredCameraParameters");
            } catch (Exception e) {
                // 打开失败时释放相机
                if (camera != null) {
                    try {
                        camera.release();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        camera = null;
                    }
                }

                notifyError(-11, "Open Camera error: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    public void setPreviewing(boolean bPreviewing) {
        previewing = bPreviewing;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public PreviewScanner getPreviewCallback() {
        return previewCallback;
    }

    /**
     * The previewing flag becomes true even if startPreview throws, so later calls skip the start
     * until setPreviewing(false) is called.
     */
    public void startPreview() {
        WLogger.d(TAG, "startPreview ---------");
        if (camera != null && !previewing) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewing = true;
        }
    }

    /**
     * 打开手电筒
     */
    public void turnOnTorch() {
        //启用闪光灯
        if (camera != null) {
            // Reads, modifies and writes back the full parameter set; a RuntimeException is only
            // logged, and the torch stays in its current state.
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            } catch (RuntimeException re) {
                Log.w(TAG, "Could not set flash mode: " + re);
            }
        }
    }

    /**
     * 关闭手电筒
     */
    public void turnOffTorch() {
        //禁用闪光灯
        if (camera != null) {
            try {
                // Works the same way as turnOnTorch but sets the flash mode to off; it does
                // nothing when no camera is open.
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (RuntimeException re) {
                Log.w(TAG, "Could not set flash mode: " + re);
            }
        }
    }
}
