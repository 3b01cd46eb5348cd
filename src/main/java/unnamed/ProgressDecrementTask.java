/*
 * Background loop that fades AgreementPopupWindow out; it is the reverse of ProgressIncrementTask.
 */
package unnamed;

class ProgressDecrementTask implements Runnable {
    final AgreementPopupWindow popup;     // Outer class

    ProgressDecrementTask(AgreementPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            // Each 20 ms step lowers fadeProgress by 20 and then sends message 0. Starting from
            // 200, it takes ten steps, about 200 ms, to reach 0.
            while (this.popup.fadeProgress > 0) {
                Thread.sleep(20);
                this.popup.fadeProgress -= 0x14;
                this.popup.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
