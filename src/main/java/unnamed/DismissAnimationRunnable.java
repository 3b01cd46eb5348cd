/*
 * Counts the popup's animOffset down on a worker thread, 20 every 20 ms, posting message 0 after
 * each step. Starting from 200 that makes ten posts and ends at 0.
 */
package unnamed;

class DismissAnimationRunnable implements Runnable {

    final BankPickerPopupWindow popup;

    DismissAnimationRunnable(BankPickerPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            while (popup.animOffset > 0) {
                Thread.sleep(20L);
                popup.animOffset -= 20;
                popup.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
