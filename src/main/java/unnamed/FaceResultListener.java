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
            // This reads the code through the result stored above, so setVerifyResult must stay
            // first. The message goes into faceSessionId for the warning label.
            BDDFaceFragment.setFaceSessionId(parent.fragment, BDDFaceFragment.resolveMessage(parent.fragment, BDDFaceFragment.getVerifyResult(parent.fragment).getError().getCode()));
            if (StringUtils2.isBlank(BDDFaceFragment.getFaceSessionId(parent.fragment))) {
                BDDFaceFragment.setFaceSessionId(parent.fragment, "刷脸失败，请稍后再试一试");
            }
            BDDFaceFragment.setErrorMessage(parent.fragment, BDDFaceFragment.getVerifyResult(parent.fragment).getError().getCode());
            // 4002 shows the fail state using the message and code just stored.
            BDDFaceFragment.getHandler(parent.fragment).sendEmptyMessage(4002);
        }
    }

}
