/*
 * Handles the reply to the ID card upload for BDDIDCardFragment. Every branch dismisses the
 * fragment's loading dialog. A network failure, an empty body or unparsable JSON shows a fixed
 * toast, while a blank code or one other than 000000 shows the server's message. Code 000000 posts
 * message 301, which IdCardFragmentHandler handles by saving the ID data and unlocking the next
 * step.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;
import com.dorritix.android.rcp.ui.BDDIDCardFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class IdCardUploadCallback implements Callback {

    final BDDIDCardFragment fragment;

    public IdCardUploadCallback(BDDIDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDIDCardFragment.getLoadingDialog(fragment).dismiss();
        ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read into a string once, because an OkHttp body can be consumed only once.
        String resultJson = response.body().string();
        if (StringUtils.isBlank(resultJson)) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDIDCardFragment.getLoadingDialog(fragment).dismiss();
            return;
        }
        BDDBaseBean<BDDEmptyBean> result;
        try {
            // IdCardUploadResultType keeps the BDDBaseBean<BDDEmptyBean> generic type for
            // fastjson; a parse exception becomes a null result.
            result = JSON.parseObject(resultJson, new IdCardUploadResultType(this));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        if (result == null) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDIDCardFragment.getLoadingDialog(fragment).dismiss();
        } else if (StringUtils.isBlank(result.getCode())) {
            // Unlike the agreement callbacks, a blank code here shows the server's msg rather than
            // a fixed text.
            ToastUtils.showToast(fragment.getContext(), result.getMsg());
            BDDIDCardFragment.getLoadingDialog(fragment).dismiss();
        } else if (!result.getCode().equals("000000")) {
            ToastUtils.showToast(fragment.getContext(), result.getMsg());
            BDDIDCardFragment.getLoadingDialog(fragment).dismiss();
        } else {
            BDDIDCardFragment.getLoadingDialog(fragment).dismiss();
            BDDIDCardFragment.getHandler(fragment).sendEmptyMessage(301);
        }
    }
}
