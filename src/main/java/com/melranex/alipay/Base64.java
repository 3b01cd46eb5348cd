/*
 * Standard Base64 encoding backed by android.util.Base64, with no line breaks in the output.
 */
package com.melranex.alipay;

/**
 * 标准Base64编码（不换行）
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            // Null input returns null instead of throwing.
            return null;
        }
        return android.util.Base64.encodeToString(binaryData, android.util.Base64.NO_WRAP);
    }
}
