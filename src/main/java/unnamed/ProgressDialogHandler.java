/*
 * Runs ProgressDialogHelper's show message (1000) and dismiss message (1001) on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorritix.android.rcp.R;

class ProgressDialogHandler extends Handler {

    final ProgressDialogHelper manager;

    ProgressDialogHandler(ProgressDialogHelper manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            if (!manager.cancelled) {
                // 只有在未被强制取消的情况下才显示对话框。
                manager.dialog.show();
                // The custom layout is set after show() because the progress dialog installs its
                // default content when it is first shown, and that would replace a view set
                // earlier.
                manager.dialog.setContentView(R.layout.bdd_view_progress_dialog);
            }
        } else if (msg.what == 1001) {
            manager.dialog.dismiss();
        }
    }
}
