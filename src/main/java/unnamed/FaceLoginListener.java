/*
 * Receives the face-verify SDK's login outcome for BDDFaceFragment. On success it starts the SDK's
 * verification with a FaceResultListener, which reaches the fragment through this listener. On
 * failure it hides the progress dialog. With a non-null error it also clears the verified flag and
 * the old result, stores a resolved message and the raw code, and posts 4002. Every failure then
 * posts 4003.
 */
package unnamed;

import com.dorritix.android.rcp.ui.BDDFaceFragment;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

public class FaceLoginListener implements WbCloudFaceVeirfyLoginListner {

    final BDDFaceFragment fragment;

    public FaceLoginListener(final BDDFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        // The result listener holds this object to reach the fragment, so the fragment field must
        // stay set.
        WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(fragment.getContext(),
                new FaceResultListener(this));
    }

    @Override
    public void onLoginFailed(WbFaceError error) {
        BDDFaceFragment.getProgressDialog(fragment).hideLoading();
        if(error != null){
            BddLog.error("登录失败！"+"domain="+error.getDomain()
                    +" ;code= "+error.getCode()+" ;desc="+error.getDesc()+";reason="+error.getReason());
            BDDFaceFragment.setVerified(fragment, false);
            // 清除之前人脸验证的信息
            BDDFaceFragment.setVerifyResult(fragment, null);
            // errorMessage holds the text the handler shows in the warning label. A blank message
            // falls back to a generic line.
            BDDFaceFragment.setErrorMessage(fragment, BDDFaceFragment.resolveMessage(fragment, error.getCode()));
            if (StringUtils.isBlank(BDDFaceFragment.getErrorMessage(fragment))) {
                BDDFaceFragment.setErrorMessage(fragment, "刷脸失败，请稍后再试一试");
            }
            // The raw SDK code is kept next to the message; FaceResultHandler passes it to
            // triggerCheckPassCode on message 4002.
            BDDFaceFragment.setErrorCode(fragment, error.getCode());
            BDDFaceFragment.getHandler(fragment).sendEmptyMessage(4002);
        }else {
            BddLog.error("sdk返回error为空！");
            BDDFaceFragment.setErrorMessage(fragment, null);
        }
        // Sent on both branches. A non-null error yields 4002 then 4003, and a null error yields
        // only 4003 with errorMessage set to null.
        BDDFaceFragment.getHandler(fragment).sendEmptyMessage(4003);
    }
}
