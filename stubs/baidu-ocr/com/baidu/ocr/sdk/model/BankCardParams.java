/*
 * Stand-in for the Baidu OCR Android SDK (com.baidu.ocr), which no registry serves. Card reading is not
 * rebuilt: the access token is always refused (error 110), and every reading reports that no card was
 * recognised (error 216631), unless a test's own OCR.setNextResult call sets the card the next reading
 * hands back.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
