/*
 * A reference-counted loading dialog. Calls to show and dismiss are counted under the object lock,
 * and only the first show and the last dismiss post a message to a main-looper
 * ProgressDialogHandler, which makes the real dialog calls there. forceDismiss clears the count
 * and sets cancelled, which nothing in this class clears, so later show messages display nothing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorritix.android.rcp.R;

public class ProgressDialogHelper {

    private final int showMsgWhat = 1000;
    private final int dismissMsgWhat = 1001;

    private Context context;
    private Handler handler = new ProgressDialogHandler(this, Looper.getMainLooper());
    ProgressDialog dialog;

    private int showCount = 0;

    boolean cancelled = false;

    public ProgressDialogHelper(Context context) {
        this.context = context;
        dialog = new ProgressDialog(this.context, R.style.bdd_bg_dialog);
        dialog.setCancelable(false);
    }

    public synchronized void show() {
        showCount++;
        if (dialog == null) return;
        // 只有在当前没有处于显示中的状态才执行显示，否则仅仅是记录一下。
        // 当调用show函数次数大于1时，showCount变为大于1，不会再执行show行为。
        if (showCount <= 1) {
            handler.sendEmptyMessage(showMsgWhat);
        }
    }

    public synchronized void dismiss() {
        // Example: show, show, dismiss leaves the count at 1 and the dialog up; a second dismiss
        // brings the count to 0 and posts 1001.
        showCount--;
        if (showCount > 0) return;
        // Extra dismiss calls clamp the count at 0, so the next show still counts as the first and
        // posts 1000.
        if (showCount < 0) showCount = 0;
        if (dialog == null) return;
        handler.sendEmptyMessage(dismissMsgWhat);
    }

    // Other names the callers use for show() and dismiss().
    public void a() {
        show();
    }

    public void showLoading() {
        show();
    }

    public void b() {
        dismiss();
    }

    public void hide() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }

    public synchronized void forceDismiss() {
        showCount = 0;
        cancelled = true;
        if (dialog == null) return;
        handler.sendEmptyMessage(dismissMsgWhat);
    }
}
