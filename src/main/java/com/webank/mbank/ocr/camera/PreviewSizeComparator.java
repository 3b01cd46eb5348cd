/*
 * Sorts camera sizes by pixel count, largest first. b is compared with a, so 1920x1080 comes
 * before 1280x720.
 */
package com.webank.mbank.ocr.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 按分辨率（像素数）从高到低排序
 */
class PreviewSizeComparator implements Comparator<Camera.Size> {

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Integer.compare(b.width * b.height, a.width * a.height);
    }
}
