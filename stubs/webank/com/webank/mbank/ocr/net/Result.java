/*
 * Stand-in for the WeBank OCR SDK (com.webank.mbank.ocr), which no registry serves. A card scan is not
 * rebuilt: sign-in succeeds and every scan reports that the user cancelled it, unless a test's own
 * WbCloudOcrSDK.setNextResult call sets the card the next scan reads.
 */
package com.webank.mbank.ocr.net;

/** The OCR server's reading of one ID card side. */
public class Result {

    public String ocrId;
    public String orderNo;
    public String sign;
    public String retry;
    public String warning;
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String idcard;
    public String authority;
    public String validDate;
}
