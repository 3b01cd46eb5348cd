/*
 * Handles the reply to an ID-card upload sent while Param holds no ocrId, and passes it to
 * PreviewScanner. It stamps responseTime on every outcome. It logs the reply message with the card
 * side, the detected-frame count and the round-trip time since requestStartTime, then forwards a
 * non-null reply to handleIdCardResponse. A network failure or a null reply sets an error code and
 * message on the SDK and calls onRequestFailed with "1", so the scanner accepts frames again.
 */
package com.webank.mbank.ocr.camera;

import android.os.Build;

import com.webank.mbank.ocr.net.GetIDCardResultFirst;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

class IdCardFirstCallback implements WeReq.WeCallback<GetIDCardResultFirst.GetIDCardResultFirstResponse> {
  final PreviewScanner scanner;

  IdCardFirstCallback(PreviewScanner scanner) {
    this.scanner = scanner;
  }

  @Override
  public void onStart(WeReq weReq) {

  }

  @Override
  public void onSuccess(WeReq weReq, GetIDCardResultFirst.GetIDCardResultFirstResponse getIDCardResultFirstResponse) {
  onResponse(weReq,getIDCardResultFirstResponse);
  }

  @Override
  public void onFailed(WeReq weReq, int i, int i1, String s, IOException e) {
    scanner.responseTime = System.currentTimeMillis();
    scanner.ocrSdk.setErrorCode("100101");
    scanner.ocrSdk.setErrorMsg(s);
    scanner.onRequestFailed("1");
  }

  public void onResponse(WeReq weReq, GetIDCardResultFirst.GetIDCardResultFirstResponse getIDCardResultFirstResponse) {
    scanner.responseTime = System.currentTimeMillis();
    // The message is read null-safely because the log below runs before the null check.
    String responseMsg = getIDCardResultFirstResponse == null ? null : getIDCardResultFirstResponse.msg;
    WLogger.d(PreviewScanner.TAG, scanner.captureActivity.isFrontSide() ? Build.MODEL + "_NO1_" + "正面" + "第 " + scanner.detectSuccessCount + "帧" + "后台识别结果是：" + responseMsg + "，耗时" + (System.currentTimeMillis() - scanner.requestStartTime) : Build.MODEL + "_NO1_" + "反面" + "第 " + scanner.detectSuccessCount + "帧" + "后台识别结果是：" + responseMsg + "，耗时" + (System.currentTimeMillis() - scanner.requestStartTime));
    if (null != getIDCardResultFirstResponse) {
      scanner.handleIdCardResponse(getIDCardResultFirstResponse,getIDCardResultFirstResponse.result);
      // Measured from responseTime, so this logs only the time handleIdCardResponse took.
      WLogger.d(PreviewScanner.TAG, "网络返回数据处理：" + (System.currentTimeMillis() - scanner.responseTime));
    } else {
      scanner.ocrSdk.setErrorCode("-30000");
      scanner.ocrSdk.setErrorMsg("baseResponse is null!");
      WLogger.i(PreviewScanner.TAG, "baseResponse is null！");
      scanner.onRequestFailed("1");
    }
  }

  @Override
  public void onFinish() {

  }
}
