/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr.net;

/** The OCR server's reading of a bank card; bankcardNoPhoto is a Base64 image. */
public class ResultOfBank {

    public String ocrId;
    public String orderNo;
    public String retry;
    public String bankcardNo;
    public String bankcardNoPhoto;
    public String bankcardValidDate;
    public String warningCode;
    public String warningMsg;
}
