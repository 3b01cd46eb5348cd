/*
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), which no registry serves. A
 * face check is not rebuilt: sign-in succeeds and every check reports that the user cancelled it,
 * unless a test's own WbCloudFaceVerifySdk.setNextResult call sets the result the next check hands back.
 */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {

    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
