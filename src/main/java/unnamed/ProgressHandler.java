/*
 * Applies AgreementPopupWindow's fade on the looper passed at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProgressHandler extends Handler {
    final AgreementPopupWindow popup;

    ProgressHandler(AgreementPopupWindow popup, Looper mainLooper) {
        super(mainLooper);
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 0 turns fadeProgress into a background alpha; for example, 100 gives 0.3 * 100 /
        // 200 = 0.15. Message 1 calls startFade.
        if (msg.what == 0)
            this.popup.setBackgroundAlpha(0.3F * this.popup.fadeProgress / 200);
        else if (msg.what == 1)
            this.popup.startFade();
    }
}
