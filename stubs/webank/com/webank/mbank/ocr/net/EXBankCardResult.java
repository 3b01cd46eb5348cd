/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr.net;

import android.graphics.Bitmap;

/** A bank card as scanned. */
public class EXBankCardResult {

    public String ocrId;
    public String bankcardNo;
    public String orderNo;
    public String bankcardValidDate;
    public String warningCode;
    public String warningMsg;
    public Bitmap bankcardNoPhoto;
}
