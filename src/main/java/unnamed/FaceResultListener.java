package unnamed;

import com.dorritix.android.rcp.ui.BDDFaceFragment;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;

/**
 * 刷脸结果
 */
class FaceResultListener implements WbCloudFaceVeirfyResultListener {

    final FaceLoginListener parent;

    FaceResultListener(FaceLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        // The dialog is hidden for every result.
        BDDFaceFragment.getProgressDialog(parent.fragment).hideLoading();
        // 刷脸结果
        BDDFaceFragment.setVerifyResult(parent.fragment, result);

        // sdk返回状态
        if (result != null && result.isSuccess()) {
            BDDFaceFragment.setVerified(parent.fragment, true);
            // 恢复成功状态
            BDDFaceFragment.triggerSuccessState(parent.fragment);
        } else {
            BDDFaceFragment.setVerified(parent.fragment, false);
            // A failed check may come without a result or without an error; the code is then null
            // and the generic line below is shown. The message goes into errorMessage for the
            // warning label.
            String code = result != null && result.getError() != null ? result.getError().getCode() : null;
            BDDFaceFragment.setErrorMessage(parent.fragment, BDDFaceFragment.resolveMessage(parent.fragment, code));
            if (StringUtils.isBlank(BDDFaceFragment.getErrorMessage(parent.fragment))) {
                BDDFaceFragment.setErrorMessage(parent.fragment, "刷脸失败，请稍后再试一试");
            }
            BDDFaceFragment.setErrorCode(parent.fragment, code);
            // 4002 shows the fail state using the message and code just stored.
            BDDFaceFragment.getHandler(parent.fragment).sendEmptyMessage(4002);
        }
    }

}
