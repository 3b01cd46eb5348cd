/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr.net;

/** An ID card as scanned: front fields, back fields and the photo files of both sides. */
public class EXIDCardResult {

    public String name;
    public String cardNum;
    public String sex;
    public String address;
    public String nation;
    public String birth;
    public String office;
    public String validDate;
    public String frontFullImageSrc;
    public String backFullImageSrc;
    public String frontWarning;
    public String backWarning;
    public String sign;
    public String orderNo;
    public String ocrId;
}
