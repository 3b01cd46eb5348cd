/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr.net;

/** The upload parameters of the current scan session. */
public class Param {

    private static String ocrId;
    private static String cardType;

    public static String getOcrId() {
        return ocrId;
    }

    public static void setOcrId(String ocrId) {
        Param.ocrId = ocrId;
    }

    public static void setCardType(String cardType) {
        Param.cardType = cardType;
    }
}
