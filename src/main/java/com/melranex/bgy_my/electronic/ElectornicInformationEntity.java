/*
 * Serializable carrier for the signer's ID number, name, account, mobile, reservation number,
 * check status and PDF url, passed between activities as an Intent extra. Every String getter
 * turns null into "". Callers such as addSignature can therefore put the values straight into
 * JSON. Setters store what they are given, null included.
 */
package com.melranex.bgy_my.electronic;

import java.io.Serializable;

/**
 * 存储用户信息
 */
public class ElectornicInformationEntity implements Serializable {
    /**
     * 用户证件号
     */
    private String idcardNum;
    /**
     * 用户姓名
     */
    private String name;
    /**
     * 账号
     */
    private String accountno;
    /**
     * 手机号
     */
    private String bankpremobile;
    /**
     * 预定号
     */
    private String reservationNo;
    /**
     * 验证状态
     */
    private int memberCheckStatus;
    /**
     * 电子合同url
     */
    private String pdfUrl;


    @Override
    public String toString() {
        // Prints the raw fields, so an unset value shows as "null" here but as "" from its getter.
        return "ElectornicInformationEntity{" +
                "idcardNum='" + idcardNum + '\'' +
                ", name='" + name + '\'' +
                ", accountno='" + accountno + '\'' +
                ", bankpremobile='" + bankpremobile + '\'' +
                ", reservationNo='" + reservationNo + '\'' +
                ", memberCheckStatus=" + memberCheckStatus +
                ", pdfUrl='" + pdfUrl + '\'' +
                '}';
    }

    public String getIdcardNum() {
        // A field that was never set or was set to null reads as "", never null.
        return idcardNum == null ? "" : idcardNum;
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountno() {
        return accountno == null ? "" : accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getBankpremobile() {
        return bankpremobile == null ? "" : bankpremobile;
    }

    public void setBankpremobile(String bankpremobile) {
        this.bankpremobile = bankpremobile;
    }

    public String getReservationNo() {
        return reservationNo == null ? "" : reservationNo;
    }

    public void setReservationNo(String reservationNo) {
        this.reservationNo = reservationNo;
    }

    /**
     * The field is a primitive int, so it reads 0 until set.
     */
    public int getMemberCheckStatus() {
        return memberCheckStatus;
    }

    public void setMemberCheckStatus(int memberCheckStatus) {
        this.memberCheckStatus = memberCheckStatus;
    }

    public String getPdfUrl() {
        // The empty-string default also applies to the PDF url, so callers test for "" rather than
        // null.
        return pdfUrl == null ? "" : pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
