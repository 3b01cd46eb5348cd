/*
 * Handles the HTTP reply to the face-verification request for BDDFaceFragment, whose payload is a
 * BDDBaseBean with an empty BDDEmptyBean parsed through FaceVerifyResultType. A transport error, a
 * blank body, a parse failure, a blank code or any code other than "000000" each hide the progress
 * dialog and toast. On "000000" the dialog is hidden and message 4001 is posted. In
 * FaceResultHandler, 4001 unlocks the next step or resets, going by the verify result the fragment
 * already stores.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;
import com.dorritix.android.rcp.ui.BDDFaceFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FaceVerifyCallback implements Callback {

    final BDDFaceFragment fragment;

    public FaceVerifyCallback(BDDFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDFaceFragment.getProgressDialog(fragment).hideLoading();
        ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        BDDBaseBean<BDDEmptyBean> baseBean;
        String value = response.body().string();
        if (StringUtils.isBlank(value)) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDFaceFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        baseBean = null;
        try {
            // A parse exception is printed and swallowed, leaving baseBean null for the check
            // below.
            baseBean = JSON.parseObject(value, new FaceVerifyResultType(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (baseBean == null) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDFaceFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        if (StringUtils.isBlank(baseBean.getCode())) {
            ToastUtils.showToast(fragment.getContext(), baseBean.getMsg());
            BDDFaceFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        // The reply carries no data to keep. Success depends only on the code, and the verdict
        // itself comes from the fragment's stored verify result when 4001 is handled.
        if (!baseBean.getCode().equals("000000")) {
            ToastUtils.showToast(fragment.getContext(), baseBean.getMsg());
            BDDFaceFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        BDDFaceFragment.getProgressDialog(fragment).hideLoading();
        // 回调通判断是否刷脸成功并跳转下一个页面
        BDDFaceFragment.getHandler(fragment).sendEmptyMessage(4001);
    }

}
