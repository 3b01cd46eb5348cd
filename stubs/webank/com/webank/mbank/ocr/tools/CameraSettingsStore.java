/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr.tools;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/** Screen and camera sizes, and the card frame drawn on the preview: centred, 4/5 of the width, card-shaped. */
public class CameraSettingsStore {

    private static CameraSettingsStore instance;
    private final Context context;
    private Point cameraResolution;

    private CameraSettingsStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CameraSettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new CameraSettingsStore(context);
        }
        return instance;
    }

    public Point getScreenResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public Point getScreenSize() {
        return getScreenResolution();
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public void setCameraResolution(Point cameraResolution) {
        this.cameraResolution = cameraResolution;
    }

    public Rect getFramingRect(Point screen) {
        int width = screen.x * 4 / 5;
        int height = width * 54 / 86;
        return new Rect((screen.x - width) / 2, (screen.y - height) / 2, (screen.x + width) / 2, (screen.y + height) / 2);
    }

    public Rect getFrontFramingRect(Point screen) {
        return getFramingRect(screen);
    }

    public Rect getIdCardFrameRect(Point screen) {
        return getFramingRect(screen);
    }

    public Rect getBankCardFrameRect(Point screen) {
        return getFramingRect(screen);
    }
}
