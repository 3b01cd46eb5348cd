/*
 * Stand-in for the native card detector of the WeBank OCR SDK, which no registry serves (a native
 * library). It detects nothing: every frame counts as blurred and holds no card.
 */
package com.tencent.fujikoli.recdetectdemo.Jni;

public class ScanRecNative {

    /** Loads the crop (left, top, right, bottom) of a YUV frame for the detectors. */
    public static void nativeYUV2RGB(byte[] data, int height, int width, int left, int top, int right, int bottom) {
    }

    /** The sharpness of the loaded frame. */
    public static double nativeBlurDetect() {
        return 0;
    }

    /** Writes the card's corners into retAngle; retAngle[0] stays 0 when no card is found. */
    public static void nativeIDCardDetect(int[] retAngle, double minRatio, double maxRatio) {
    }

    public static void nativeBankCardDetect(int[] retAngle, double minRatio, double maxRatio) {
    }
}
