/*
 * Runs the ID card fragment's UI steps on the given looper. Message 300 shows and sizes the
 * warning dialog. Message 301 copies the confirmed ID data into BDDLaunchActivity.orderBean and
 * unlocks the next step, and 302 reloads both card images. IdCardUploadCallback sends 301 after a
 * successful upload.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.dorritix.android.rcp.ui.BDDIDCardFragment;
import com.dorritix.android.rcp.ui.BDDLaunchActivity;

public class IdCardFragmentHandler extends Handler {

    final BDDIDCardFragment fragment;

    public IdCardFragmentHandler(BDDIDCardFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 300) {
            if (BDDIDCardFragment.getWarnDialog(fragment) == null) return;
            BDDIDCardFragment.getWarnDialog(fragment).show();
            WindowManager.LayoutParams params = BDDIDCardFragment.getWarnDialog(fragment).getWindow().getAttributes();
            // The size is given in dp and converted to pixels, 260 by 300 dp, and it is applied
            // after show() so it acts on the window that is shown.
            params.width = BDDIDCardFragment.callDpToPx(fragment, 260.0F);
            params.height = BDDIDCardFragment.callDpToPx(fragment, 300.0F);
            BDDIDCardFragment.getWarnDialog(fragment).getWindow().setAttributes(params);
        } else if (msg.what == 301) {
            // Message 301 needs the fragment to be hosted by a BDDLaunchActivity, because the step
            // ends by casting getActivity() to that type.
            BDDIDCardFragment.disableInputs(fragment);
            // Name and ID number are trimmed, so surrounding spaces never reach the shared
            // orderBean.
            BDDLaunchActivity.orderBean.idCardName = BDDIDCardFragment.getNameEdit(fragment).getText().toString().trim();
            BDDLaunchActivity.orderBean.idCardCode = BDDIDCardFragment.getIdCardNoEdit(fragment).getText().toString().trim();
            BDDLaunchActivity.orderBean.idCardCheckStatus = "1";
            // 没有已编码的图像时，从界面上的图片重新编码。
            BDDLaunchActivity.orderBean.frontImage = StringUtils.isBlank(BDDIDCardFragment.getFrontImage(fragment)) ? BDDIDCardFragment.callEncodeImageView(fragment, BDDIDCardFragment.getFrontRetakeView(fragment).getImageView()) : BDDIDCardFragment.getFrontImage(fragment);
            // The back image uses the same fallback: a blank stored string, as when no Glide
            // target has set one, re-encodes the back retake view's image.
            BDDLaunchActivity.orderBean.backImage = StringUtils.isBlank(BDDIDCardFragment.getBackImage(fragment)) ? BDDIDCardFragment.callEncodeImageView(fragment, BDDIDCardFragment.getBackRetakeView(fragment).getImageView()) : BDDIDCardFragment.getBackImage(fragment);
            ((BDDLaunchActivity) fragment.getActivity()).unlockNextStep();
        } else if (msg.what == 302) {
            BDDIDCardFragment.callLoadFrontImage(fragment);
            BDDIDCardFragment.callLoadBackImage(fragment);
        }
    }
}
