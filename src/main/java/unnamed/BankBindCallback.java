/*
 * Handles the HTTP reply to the bank-card binding request. The body is read and parsed with
 * fastjson into BDDBaseBean<BDDEmptyBean> through BankBindTypeRef. It is then checked in this
 * order: empty body, unparsable JSON, blank code, any code other than 000000, and finally success.
 * Every path calls b() on the fragment's progress dialog. On success, message 301 goes to the
 * fragment's handler, which copies the card details into the order bean.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;
import com.dorritix.android.rcp.ui.BDDBankCardFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BankBindCallback implements Callback {

    final BDDBankCardFragment fragment;

    public BankBindCallback(BDDBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDBankCardFragment.getProgressDialog(this.fragment).b();
        ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {

        String respJson = null;

        // string() reads the whole body and works only once per response. An IOException here
        // passes to OkHttp.
        respJson = response.body().string();

        if (StringUtils.isBlank(respJson)) {
            ToastUtils.showToast(this.fragment.getContext(), "网络好像不太给力，请再试一试");

            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }

        BDDBaseBean<BDDEmptyBean> accountResult = null;
        try {
            // A parse error is only printed and leaves accountResult null, so it ends in the same
            // network toast as an empty body.
            accountResult = JSON.parseObject(respJson, new BankBindTypeRef(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == accountResult) {
            ToastUtils.showToast(this.fragment.getContext(),
                    "网络好像不太给力，请再试一试");
            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }

        // A blank code shows the server's msg rather than the fixed network text.
        if (StringUtils.isBlank(accountResult.getCode())) {
            ToastUtils.showToast(this.fragment.getContext(), accountResult.getMsg());
            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }

        if (!accountResult.getCode().equals("000000")) {
            ToastUtils.showToast(this.fragment.getContext(), accountResult.getMsg());
            // For 600031 the countdown is forced to zero and message 303 re-enables the
            // request-code button at once. Any 303 already queued is removed first, so a stale
            // seconds label cannot replace the reset text.
            if (accountResult.getCode().equals("600031")) {
                BDDBankCardFragment.getHandler(this.fragment).removeMessages(303);
                BDDBankCardFragment.setSmsCountdown(this.fragment, 0);
                BDDBankCardFragment.getHandler(this.fragment).sendEmptyMessage(303); // 重置倒计时
            }
            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }

        BDDBankCardFragment.getProgressDialog(this.fragment).b();
        ToastUtils.showToast(this.fragment.getContext(), "验证已通过，绑卡成功");
        BDDBankCardFragment.getHandler(this.fragment).sendEmptyMessage(301);
    }
}
