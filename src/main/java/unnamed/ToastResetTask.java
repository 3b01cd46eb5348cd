/*
 * Timer task that sets ToastUtils.enabled back to true, ending the 1.5-second pause after a toast;
 * handler is only stored.
 */
package unnamed;

import java.util.TimerTask;

class ToastResetTask extends TimerTask {

    final ToastHandler handler;

    ToastResetTask(ToastHandler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        ToastUtils.enabled = true;
    }
}
