/*
 * Handles the reply to a verification request started from a BDDAgreementFragment. A network
 * failure, a blank or unparseable body, or a non-success code dismisses the fragment's loading
 * dialog and shows a toast. On code "000000" it dismisses the dialog and starts
 * BDDVerifyingActivity with userId, orderNo and applyNo taken from static fields of
 * BDDLaunchActivity. It then finishes the fragment's activity.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;
import com.dorritix.android.rcp.ui.BDDAgreementFragment;
import com.dorritix.android.rcp.ui.BDDLaunchActivity;
import com.dorritix.android.rcp.ui.BDDVerifyingActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VerifyCallback implements Callback {
    final BDDAgreementFragment fragment;

    public VerifyCallback(BDDAgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
        ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseText = response.body().string();
        // The payload type is BDDEmptyBean because only the code and msg of this reply are read.
        BDDBaseBean<BDDEmptyBean> bddBaseBean;
        if (StringUtils.isBlank(responseText)) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
            return;
        }
        try {
            bddBaseBean = JSON.parseObject(responseText, new VerifyTypeRef(this));
        } catch (Exception e) {
            e.printStackTrace();
            bddBaseBean = null;
        }
        if (bddBaseBean == null) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
            return;
        }

        // A blank code shows a fixed retry message, not the server's msg as the next branch does.
        if (StringUtils.isBlank(bddBaseBean.getCode())) {
            ToastUtils.showToast(fragment.getContext(), "抱歉，出错了，再来一次吧");
            BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
            return;
        }
        if (!bddBaseBean.getCode().equals("000000")) {
            ToastUtils.showToast(fragment.getContext(), bddBaseBean.getMsg());
            BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
            return;
        }
        BDDAgreementFragment.getLoadingDialog(fragment).dismissLoading();
        Intent intent = new Intent(fragment.getContext(), BDDVerifyingActivity.class);
        // The three ids are read from BDDLaunchActivity at the moment of success, so they must
        // already be set when this reply arrives.
        intent.putExtra("userId", BDDLaunchActivity.userId);
        intent.putExtra("orderNo", BDDLaunchActivity.orderNo);
        intent.putExtra("applyNo", BDDLaunchActivity.applyNo);
        fragment.getContext().startActivity(intent);
        // The hosting activity is finished after the new one is started, so the agreement screen
        // does not stay beneath it.
        fragment.getActivity().finish();
    }
}
