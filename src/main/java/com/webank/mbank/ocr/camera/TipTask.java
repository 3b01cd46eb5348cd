/*
 * Sets the mask view's tip to the text fixed at construction and redraws the view; showTip posts
 * this task to the UI thread.
 */
package com.webank.mbank.ocr.camera;

class TipTask implements Runnable {
  final PreviewScanner scanner;
  final String tipText;

  TipTask(PreviewScanner scanner, String tipText) {
    this.scanner = scanner;
    this.tipText = tipText;
  }

  @Override
  public void run() {
    scanner.maskView.setTipInfo(tipText);
    scanner.maskView.invalidate();
  }
}
