/*
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), which no registry serves. A
 * face check is not rebuilt: sign-in succeeds and every check reports that the user cancelled it,
 * unless a test's own WbCloudFaceVerifySdk.setNextResult call sets the result the next check hands back.
 */
package com.webank.facelight.contants;

public class WbFaceVerifyResult {

    private final boolean success;
    private final String userImageString;
    private final String liveRate;
    private final String similarity;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String userImageString, String liveRate, String similarity, WbFaceError error) {
        this.success = success;
        this.userImageString = userImageString;
        this.liveRate = liveRate;
        this.similarity = similarity;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The face photo, Base64. */
    public String getUserImageString() {
        return userImageString;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public WbFaceError getError() {
        return error;
    }
}
