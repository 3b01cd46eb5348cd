/*
 * Serializable pair of url and html strings. It is returned by the signature upload and passed
 * back to the caller as an Intent extra; toString prints both fields.
 */
package com.melranex.bgy_my.electronic;

import java.io.Serializable;

/**
 * 电子合同PDFurl
 */
public class ContractPDFUrlEntity implements Serializable {
    /**
     * 地址
     */
    public String url;
    /**
     * 内容
     */
    public String html;

    @Override
    public String toString() {
        return "ContractPDFUrlEntity{" +
                "url='" + url + '\'' +
                ", html='" + html + '\'' +
                '}';
    }
}
