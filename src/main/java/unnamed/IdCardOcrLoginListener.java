/*
 * Receives the OCR SDK's login outcome for BDDIDCardFragment. On success it opens the SDK's scan
 * screen for the fragment's current OCR type with an IdCardScanListener. On failure it hides the
 * loading dialog and toasts the SDK's error message.
 */
package unnamed;

import com.dorritix.android.rcp.ui.BDDIDCardFragment;
import com.webank.mbank.ocr.WbCloudOcrSDK;

public class IdCardOcrLoginListener implements WbCloudOcrSDK.OcrLoginListener {

    final BDDIDCardFragment fragment;

    public IdCardOcrLoginListener(BDDIDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        // 授权成功，可以调用页面接口
        WbCloudOcrSDK.getInstance().startActivityForOcr(fragment.getContext(),
                new IdCardScanListener(this), BDDIDCardFragment.getOcrType(fragment));
    }

    @Override
    public void onLoginFailed(String errorCode, String errorMsg) {
        // 授权失败
        BDDIDCardFragment.getLoadingDialog(fragment).hideLoading();
        ToastUtils.showToast(fragment.getContext(), errorMsg);
    }

}
