/*
 * Chooses a camera preview size and applies preview, exposure, focus and scene settings for the
 * OCR camera. The caller runs initPreviewSize first: it reuses a size saved in CameraSettingsStore
 * or computes one with findBestPreviewSize and saves it. configureCamera then reads that stored
 * cameraResolution and writes every setting to the Camera in one setParameters call.
 * configureCamera also records whether a continuous focus mode was selected, and isContinuousFocus
 * reports it.
 */
package com.webank.mbank.ocr.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;

import com.webank.mbank.ocr.tools.CameraSettingsStore;
import com.webank.normal.tools.WLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 这个类负责摄像头预览尺寸和参数的配置
 */
public class CameraConfigManager {

    private static final String TAG = CameraConfigManager.class.getSimpleName();

    // 预览分辨率的最小像素数
    private static final int MIN_PREVIEW_PIXELS = 153600;
    // 预览宽高比与屏幕宽高比允许的最大偏差
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    private final Context context;
    private Point screenResolution; // 手机屏幕分辨率
    private Point cameraResolution; // 相机预览分辨率
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    /**
     * Picked once in the constructor from CameraSettingsStore, using the front or back framing
     * rect depending on bFront.
     */
    private Rect framingRect; // 聚焦区域
    /**
     * Set only by configureCamera: true for either continuous mode unless the device override
     * forces auto focus.
     */
    private boolean continuousFocus = false; // 持续聚焦

    public CameraConfigManager(Context context, Point point, boolean bFront) {
        this.context = context;
        this.screenResolution = point;
        this.framingRect = bFront
                ? CameraSettingsStore.getInstance(context).getFrontFramingRect(point)
                : CameraSettingsStore.getInstance(context).getFramingRect(point);
    }


    /**
     * Filters a copy of the supported sizes so the camera's own list stays unchanged. It returns
     * an exact screen match if one exists, otherwise the first survivor after sorting with
     * PreviewSizeComparator, then 640x480 if the camera supports it, and finally the camera's
     * default size. Width and height are compared crosswise with the screen, so a landscape
     * preview is matched against a portrait screen.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {
        //获取摄像头默认分辨率
        Camera.Size defaultPreviewResolution = parameters.getPreviewSize();
        WLogger.d(TAG, "camera default resolution " + defaultPreviewResolution.width + "x" + defaultPreviewResolution.height);
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        if (rawSupportedSizes == null) {
            WLogger.w(TAG, "Device returned no supported preview sizes; using default");
            return new Point(defaultPreviewResolution.width, defaultPreviewResolution.height);
        }
        // 按照照相机分辨率从高到低的顺序
        List<Camera.Size> supportedPreviewSizes = new ArrayList<>(rawSupportedSizes);
        Collections.sort(supportedPreviewSizes, new PreviewSizeComparator());
        // 按屏幕的宽高比筛选可以采用的预览分辨率
        double screenAspectRatio = (double) screenResolution.x / (double) screenResolution.y;
        Iterator<Camera.Size> supportedPreviewSizesIt = supportedPreviewSizes.iterator();
        while (supportedPreviewSizesIt.hasNext()) {
            Camera.Size supportedPreviewResolution = supportedPreviewSizesIt.next();
            int width = supportedPreviewResolution.width;
            int height = supportedPreviewResolution.height;
            // 去除进最小的分辨率
            if (width * height < MIN_PREVIEW_PIXELS) {
                supportedPreviewSizesIt.remove();
            } else {
                // Example with a 1080x1920 screen (ratio 0.5625): 1280x720 gives 720/1280 − 0.5625
                // = 0, so it is kept; 640x480 gives 0.75 − 0.5625 = 0.1875, which exceeds 0.15, so
                // it is removed.
                double distortion = (double) height / (double) width - screenAspectRatio;
                if (Math.abs(distortion) > MAX_ASPECT_DISTORTION) {
                    supportedPreviewSizesIt.remove();
                    continue;
                }
                // With a 1080x1920 screen, a 1920x1080 preview matches here and is returned
                // immediately as (1920, 1080).
                if (height == screenResolution.x && width == screenResolution.y) {
                    Point exactPoint = new Point(width, height);
                    WLogger.d(TAG, "found preview resolution exactly matching screen resolutions: " + exactPoint);
                    return exactPoint;
                }
                // 宽高比小于屏幕宽高比的也去除
                if (distortion < 0.0) {
                    supportedPreviewSizesIt.remove();
                }
            }
        }
        // If no exact match, use largest preview size.
        if (!supportedPreviewSizes.isEmpty()) {
            Camera.Size largestPreview = supportedPreviewSizes.get(0);
            Point largestSize = new Point(largestPreview.width, largestPreview.height);
            WLogger.d(TAG, "using largest suitable preview resolution: " + largestSize);
            return largestSize;
        }
        // If there is nothing at all suitable, fall back to 640x480 or the current preview size
        if (supportedPreviewSizes.isEmpty()) {
            for (Camera.Size size : rawSupportedSizes) {
                if (size.width == 640 && size.height == 480) {
                    return new Point(size.width, size.height);
                }
            }
        }
        Point defaultResolution = new Point(defaultPreviewResolution.width, defaultPreviewResolution.height);
        WLogger.i(TAG, "No suitable preview resolutions, using default: " + defaultResolution);
        return defaultResolution;
    }


    /**
     * Must run before configureCamera, which reads cameraResolution. Once a size has been computed
     * and saved, later sessions reuse it without checking the current parameters again.
     */
    void initPreviewSize(Camera.Parameters parameters) {
        //优先使用已保存的预览分辨率
        if (null == CameraSettingsStore.getInstance(context).getCameraResolution()){
            cameraResolution = findBestPreviewSize(parameters, screenResolution);
            CameraSettingsStore.getInstance(context).setCameraResolution(cameraResolution);
        }else{
            cameraResolution =  CameraSettingsStore.getInstance(context).getCameraResolution();
        }

    }

    /**
     * All changes go into one Parameters object and are applied by the final setParameters. If any
     * earlier step throws, the catch leaves the camera's settings unchanged, although
     * continuousFocus may already have been set.
     */
    void configureCamera(Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            WLogger.d("camera", "Setting preview size: " + cameraResolution);
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            //设置预览格式为yuv
            parameters.setPreviewFormat(ImageFormat.NV21);
            //曝光补偿范围对称时归零
            if (parameters.getMinExposureCompensation() < 0 && parameters.getMaxExposureCompensation() > 0) {
                int differ = Math.abs(parameters.getMinExposureCompensation())-parameters.getMaxExposureCompensation();
                if (differ==0) {
                    parameters.setExposureCompensation(0);
                }
            }
            //设置对焦模式
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                continuousFocus = true;
                WLogger.d(TAG, "FOCUS_MODE_CONTINUOUS_PICTURE");
            } else if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                continuousFocus = true;
                WLogger.d(TAG, "FOCUS_MODE_CONTINUOUS_VIDEO");
            } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                WLogger.d(TAG, "FOCUS_MODE_CONTINUOUS_PICTURE");
            } else {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                WLogger.d(TAG, "FOCUS_MODE_CONTINUOUS_PICTURE");
            }
            //金立手机修改对焦模式
            if (hasGioneeLoginActivity() || "M353".equals(Build.MODEL)){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                continuousFocus = false;
            }
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否支持持续聚焦
     */
    public boolean isContinuousFocus() {
        return continuousFocus;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * Builds an explicit-component intent and checks whether the package manager resolves at least
     * one activity for it with MATCH_DEFAULT_ONLY.
     */
    public boolean hasGioneeLoginActivity() {
        boolean isGionee = false;
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.gionee.account",
                "com.gionee.account.activity.LoginActivity");
        intent.setComponent(cn);
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfo.size() > 0) {
            isGionee = true;
        }
        return isGionee;
    }
}
