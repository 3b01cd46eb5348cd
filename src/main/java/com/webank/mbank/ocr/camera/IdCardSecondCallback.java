/*
 * Handles the reply to an ID-card upload sent once Param already holds an ocrId. It works like the
 * first-upload callback but without the per-frame result log. Both the success and failure paths
 * stamp responseTime and log the time since requestStartTime. A non-null reply goes to
 * handleIdCardResponse, while a network failure or a null reply records an error code and message
 * on the SDK and calls onRequestFailed with "1", so frames are accepted again.
 */
package com.webank.mbank.ocr.camera;

import com.webank.mbank.ocr.net.GetIDCardResultSecond;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

class IdCardSecondCallback implements WeReq.WeCallback<GetIDCardResultSecond.GetIDCardResultSecondResponse> {
  final PreviewScanner scanner;

  IdCardSecondCallback(PreviewScanner scanner) {
    this.scanner = scanner;
  }

  @Override
  public void onStart(WeReq weReq) {

  }

  @Override
  public void onSuccess(WeReq weReq, GetIDCardResultSecond.GetIDCardResultSecondResponse getIDCardResultSecondResponse) {
  onResponse(weReq,getIDCardResultSecondResponse);
  }

  @Override
  public void onFailed(WeReq weReq, int i, int i1, String s, IOException e) {
    scanner.responseTime = System.currentTimeMillis();
    WLogger.d(PreviewScanner.TAG, "网络返回数据时刻耗时：" + (scanner.responseTime - scanner.requestStartTime));
    // Code "100101" is set on a transport failure and "-30000" below on a null reply; s is the
    // transport's own message.
    scanner.ocrSdk.setErrorCode("100101");
    scanner.ocrSdk.setErrorMsg(s);
    scanner.onRequestFailed("1");
  }

  public void onResponse(WeReq weReq, GetIDCardResultSecond.GetIDCardResultSecondResponse GetIDCardResultSecondResponse) {
    scanner.responseTime = System.currentTimeMillis();
    WLogger.d(PreviewScanner.TAG, "网络返回数据时刻耗时：" + (scanner.responseTime - scanner.requestStartTime));
    if (null != GetIDCardResultSecondResponse) {
      scanner.handleIdCardResponse(GetIDCardResultSecondResponse,GetIDCardResultSecondResponse.result);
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
