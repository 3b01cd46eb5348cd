/*
 * Dispatches the agreement screen's steps on the handler's looper: 121 shows the agreement page in
 * a web fragment, 122 submits after the user agrees, and 123 finishes after a successful accept.
 * AgreementLoadCallback, AgreementBridgeCallback and AgreementAcceptCallback send these codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.ui.BDDStagingAgreementActivity;
import com.dorritix.android.rcp.ui.BDDWebViewFragment;

public class AgreementHandler extends Handler {

    final BDDStagingAgreementActivity activity;

    /**
     * The implicit no-argument Handler constructor binds to the looper of the constructing thread,
     * so this object must be built on a thread that has one.
     */
    public AgreementHandler(BDDStagingAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 121) {
            // 显示Web页面。放入容器。
            BDDStagingAgreementActivity.setWebFragment(activity, BDDWebViewFragment.newInstance(BDDStagingAgreementActivity.getAgreement(activity), new AgreementBridgeCallback(this)));
            // commitAllowingStateLoss lets the fragment swap go through even after the activity
            // state has been saved, where a plain commit would throw.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.bdd_ll_content, BDDStagingAgreementActivity.getWebFragment(activity))
                    .commitAllowingStateLoss();
        } else if (msg.what == 122) {
            // 点击了「同意」按钮之后的操作
            BddLog.info("点击了「同意」按钮");
            BDDStagingAgreementActivity.triggerSubmit(activity);
        } else if (msg.what == 123) {
            // 同意成功。
            BDDStagingAgreementActivity.triggerFinish(activity);
        }
    }
}
