/*
 * Shows the SDK error message current when the task runs as the mask view's tip, then redraws the
 * view.
 */
package com.webank.mbank.ocr.camera;

class ErrorTipTask implements Runnable {
  final PreviewScanner scanner;

  ErrorTipTask(PreviewScanner scanner) {
    this.scanner = scanner;
  }

  @Override
  public void run() {
    scanner.maskView.setTipInfo(scanner.ocrSdk.getErrorMsg());
    scanner.maskView.invalidate();
  }
}
