/*
 * For message 200 it shows ToastUtils' stored message as a long toast on the handler's looper,
 * then disables further toasts for 1.5 seconds. A timer task re-enables them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

final class ToastHandler extends Handler {

    ToastHandler(Looper looper){
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 200){
            ToastUtils.enabled = false;
            Toast.makeText(ToastUtils.context, ToastUtils.message, Toast.LENGTH_LONG).show();
            // The Timer is created once and reused; each toast schedules a new task on it.
            if (ToastUtils.timer == null) {
                ToastUtils.timer = new Timer();
            }
            ToastUtils.task = new ToastResetTask(this);
            ToastUtils.timer.schedule(ToastUtils.task, 1500);
        }
    }
}
