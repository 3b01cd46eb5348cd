/*
 * Serializable holder for six public string fields that callers set directly. toString joins them
 * into a CommmonPhoneControlInfo{...} text by plain concatenation, so a null field prints as null
 * inside its quotes.
 */
package com.webank.mbank.ocr.net;

import java.io.Serializable;

public class CommmonPhoneControlInfo implements Serializable {

    public String idCardBlur;
    public String idBlur;
    public String bankCardBlur;
    public String distoration;
    public String sumNotBlured;
    public String sumNotInRoi;

    @Override
    public String toString() {
        return "CommmonPhoneControlInfo{" +
                "idCardBlur='" + idCardBlur + '\'' +
                ", bankCardBlur='" + bankCardBlur + '\'' +
                ", distoration='" + distoration + '\'' +
                ", sumNotBlured='" + sumNotBlured + '\'' +
                ", sumNotInRoi='" + sumNotInRoi + '\'' +
                '}';
    }
}
