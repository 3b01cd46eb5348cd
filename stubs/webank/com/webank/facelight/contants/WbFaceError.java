/*
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), which no registry serves. A
 * face check is not rebuilt: sign-in succeeds and every check reports that the user cancelled it,
 * unless a test's own WbCloudFaceVerifySdk.setNextResult call sets the result the next check hands back.
 */
package com.webank.facelight.contants;

public class WbFaceError {

    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }
}
