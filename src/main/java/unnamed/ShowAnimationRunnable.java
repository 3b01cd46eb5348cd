/*
 * Counts the popup's animOffset up to 200 on a worker thread, 20 every 20 ms. Each message 0 is
 * posted before its step, so starting from 0 there are ten posts.
 */
package unnamed;

class ShowAnimationRunnable implements Runnable {

    final BankPickerPopupWindow popup;

    ShowAnimationRunnable(BankPickerPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            while (popup.animOffset < 200) {
                Thread.sleep(20L);
                popup.handler.sendEmptyMessage(0);
                popup.animOffset += 20;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
