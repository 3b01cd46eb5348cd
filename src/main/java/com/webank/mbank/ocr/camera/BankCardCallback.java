/*
 * Receives the reply to the bank-card upload started by PreviewScanner.uploadBankCard and hands it
 * back to that scanner. A non-null reply goes to handleBankCardResponse. A network failure or a
 * null reply records an error code and message on the scanner's SDK object and calls
 * onRequestFailed with "1", which lets scanning resume.
 */
package com.webank.mbank.ocr.camera;

import com.webank.mbank.ocr.net.GetBankCardResult;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

class BankCardCallback implements WeReq.WeCallback<GetBankCardResult.GetBankCardResultResponse> {
  final PreviewScanner scanner;

  BankCardCallback(PreviewScanner scanner) {
    this.scanner = scanner;
  }

  @Override
  public void onStart(WeReq weReq) {

  }

  @Override
  public void onSuccess(WeReq weReq, GetBankCardResult.GetBankCardResultResponse getBankCardResultResponse) {
    onResponse(weReq,getBankCardResultResponse);
  }

  /**
   * The transport's message s becomes the SDK error message; the two int codes and the exception
   * are not used.
   */
  @Override
  public void onFailed(WeReq weReq, int i, int i1, String s, IOException e) {
    scanner.ocrSdk.setErrorCode("100101");
    scanner.ocrSdk.setErrorMsg(s);
    WLogger.i(PreviewScanner.TAG, "user no net！" + s);
    scanner.onRequestFailed("1");
  }

  public void onResponse(WeReq weReq, GetBankCardResult.GetBankCardResultResponse getBankCardResultResponse) {
    if (null != getBankCardResultResponse) {
      scanner.handleBankCardResponse(getBankCardResultResponse,getBankCardResultResponse.result);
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
