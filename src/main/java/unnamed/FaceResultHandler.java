/*
 * Applies face-verification outcomes to BDDFaceFragment on the thread of the Looper passed in. For
 * message 4001, a stored successful verify result relabels the next button, sets faceCheckStatus
 * to "1" and unlocks the next step. Any other result resets the activity and returns the fragment
 * to its start state. Messages 4002 and 4003 both show the fail state and the stored error
 * message, and 4002 also passes the stored error code to triggerCheckPassCode.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorritix.android.rcp.ui.BDDFaceFragment;
import com.dorritix.android.rcp.ui.BDDLaunchActivity;

public class FaceResultHandler extends Handler {

    final BDDFaceFragment fragment;

    public FaceResultHandler(final BDDFaceFragment fragment, final Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 4001) {
            // 刷脸结果
            if (BDDFaceFragment.getVerifyResult(fragment) != null && BDDFaceFragment.getVerifyResult(fragment).isSuccess()) {
                // Both 4001 branches cast the fragment's activity to BDDLaunchActivity, so the
                // fragment must be hosted by one or the cast throws.
                BDDFaceFragment.getNextButton(fragment).setText("下一步");
                BDDLaunchActivity.orderBean.faceCheckStatus = "1";
                ((BDDLaunchActivity) fragment.getActivity()).unlockNextStep();
            } else {
                BDDLaunchActivity.orderBean.idCardCheckStatus = "0";
                ((BDDLaunchActivity) fragment.getActivity()).reset();
                BDDFaceFragment.setVerified(fragment, false);
                BDDFaceFragment.triggerShowStartState(fragment);
            }
        } else if (msg.what == 4002) {
            // 显示失败状态
            BDDFaceFragment.triggerShowFailState(fragment);
            BDDFaceFragment.triggerCheckPassCode(fragment, BDDFaceFragment.getErrorCode(fragment));
            BDDFaceFragment.getErrorWarnText(fragment).setText(BDDFaceFragment.getErrorMessage(fragment));
        } else if (msg.what == 4003) {
            // 显示失败状态
            BDDFaceFragment.triggerShowFailState(fragment);
            BDDFaceFragment.getErrorWarnText(fragment).setText(BDDFaceFragment.getErrorMessage(fragment));
        }
    }
}
