/*
 * Handler that runs the bank picker popup's animation steps on the given looper. Message 0 dims
 * the background by the current animOffset, 1 starts the entry animation and 1010 dismisses the
 * popup.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BankPickerHandler extends Handler {
    final BankPickerPopupWindow dialog;

    BankPickerHandler(BankPickerPopupWindow dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 0){
            // An animOffset of 200 gives alpha 0.3, and 100 gives 0.15.
            dialog.setBackgroundAlpha(dialog.animOffset * 0.3f / 200.0f);
        }else if(msg.what == 1){
            dialog.animateIn();
        }else if(msg.what == 1010){
            dialog.dismiss();
        }
    }
}
