/*
 * Background loop that fades AgreementPopupWindow in.
 */
package unnamed;

class ProgressIncrementTask implements Runnable {
    final AgreementPopupWindow popup;     // Outer class

    ProgressIncrementTask(AgreementPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            // Sends message 0 and then adds 20, once every 20 ms. Starting from 0, the loop runs
            // ten times and stops at 200 (0xC8), which ProgressHandler maps to alpha 0.3.
            while (this.popup.fadeProgress < 0xC8) {
                Thread.sleep(20);
                this.popup.handler.sendEmptyMessage(0);
                this.popup.fadeProgress += 0x14;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
