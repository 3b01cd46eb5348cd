/*
 * Handles the HTTP reply that supplies face-verification parameters for BDDFaceFragment. The body
 * is parsed through FaceParamsResultType into a BDDBaseBean holding a BDDTXParamsBean. A transport
 * error, a blank body, a parse failure, a blank code or any code other than "000000" each hide the
 * progress dialog and show a toast. On "000000" the data is stored with setTxParams and then
 * triggerStartVerify is called.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDTXParamsBean;
import com.dorritix.android.rcp.ui.BDDFaceFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FaceParamsCallback implements Callback {

    final BDDFaceFragment fragment;

    public FaceParamsCallback(BDDFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDFaceFragment.getProgressDialog(fragment).hideLoading();
        ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        BDDBaseBean<BDDTXParamsBean> baseBean;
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
            baseBean = JSON.parseObject(value, new FaceParamsResultType(this));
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
        // Only the exact code "000000" goes on. Unlike every failure path, the success path does
        // not hide the progress dialog, so it is still showing when triggerStartVerify runs.
        if (!baseBean.getCode().equals("000000")) {
            ToastUtils.showToast(fragment.getContext(), baseBean.getMsg());
            BDDFaceFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        // 保存txParamsBean
        BDDFaceFragment.setTxParams(fragment, baseBean.getData());
        // 腾讯云刷活体
        BDDFaceFragment.triggerStartVerify(fragment);
    }

}
