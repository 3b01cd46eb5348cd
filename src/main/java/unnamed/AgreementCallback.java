/*
 * Handles the asynchronous reply to an agreement request made for a BDDAgreementFragment. A
 * network failure, a blank body, a body fastjson cannot parse into BDDBaseBean<BDDAgreementBean>,
 * or a code other than "000000" each dismiss the fragment's loading dialog and show a toast. On
 * success it dismisses the dialog, stores the agreement URL on the fragment, and posts message
 * 100001 to the fragment's handler.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDAgreementBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.ui.BDDAgreementFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AgreementCallback implements Callback {
    final BDDAgreementFragment fragment;

    public AgreementCallback(BDDAgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
        ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be consumed only once, so it is read whole here and every later step works
        // on responseText.
        String responseText = response.body().string();
        BDDBaseBean<BDDAgreementBean> bddBaseBean;
        if (StringUtils.isBlank(responseText)) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
            return;
        }
        // A parse exception is folded into null so that malformed JSON takes the same toast path
        // as an empty reply.
        try {
            bddBaseBean = JSON.parseObject(responseText, new AgreementTypeRef(this));
        } catch (Exception e) {
            e.printStackTrace();
            bddBaseBean = null;
        }
        if (bddBaseBean == null) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
            return;
        }

        // A blank code shows the server's msg, not the generic network text.
        if (StringUtils.isBlank(bddBaseBean.getCode())) {
            ToastUtils.showToast(fragment.getContext(), bddBaseBean.getMsg());
            BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
            return;
        }
        if (!bddBaseBean.getCode().equals("000000")) {
            ToastUtils.showToast(fragment.getContext(), bddBaseBean.getMsg());
            BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
            return;
        }
        BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
        BDDAgreementFragment.setAgreementContent(fragment, bddBaseBean.getData().getAgreementUrl());
        // 100001 must match the value AgreementPageHandler checks.
        BDDAgreementFragment.getHandler(fragment).sendEmptyMessage(100001);
    }
}
