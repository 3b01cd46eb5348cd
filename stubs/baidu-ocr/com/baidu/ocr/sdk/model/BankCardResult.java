/*
 * Stand-in for the Baidu OCR Android SDK (com.baidu.ocr), which no registry serves. Card reading is not
 * rebuilt: the access token is always refused (error 110), and every reading reports that no card was
 * recognised (error 216631), unless a test's own OCR.setNextResult call sets the card the next reading
 * hands back.
 */
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    public enum BankCardType {
        Unknown, Debit, Credit
    }

    private final String bankCardNumber;
    private final String bankName;
    private final BankCardType bankCardType;

    public BankCardResult(String bankCardNumber, String bankName, BankCardType bankCardType) {
        this.bankCardNumber = bankCardNumber;
        this.bankName = bankName;
        this.bankCardType = bankCardType;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public BankCardType getBankCardType() {
        return bankCardType;
    }
}
