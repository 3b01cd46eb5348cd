/*
 * Runs one preview frame through processFrame on the handler's thread; frameSize.x and frameSize.y
 * arrive there as height and width.
 */
package com.webank.mbank.ocr.camera;

class FrameTask implements Runnable {
    final PreviewScanner scanner;
    final byte[] frame;

    FrameTask(PreviewScanner scanner, byte[] frame) {
        this.scanner = scanner;
        this.frame = frame;
    }

    @Override
    public void run() {
        scanner.processFrame(frame, scanner.frameSize.x, scanner.frameSize.y);
    }
}
