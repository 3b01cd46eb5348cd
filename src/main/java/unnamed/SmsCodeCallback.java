/*
 * Handles the HTTP reply to the request for a binding SMS code. The body is parsed with fastjson
 * through SmsCodeTypeRef into BDDBaseBean<BDDSerialNo>. It is then checked for an empty body, a
 * parse failure, a blank code, a code other than 000000, and a send status other than 1, and each
 * of these ends in a toast. Every path calls b() on the progress dialog. On success, the returned
 * BDDSerialNo is stored on the fragment and message 302 is sent to the handler to start the resend
 * countdown.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDSerialNo;
import com.dorritix.android.rcp.ui.BDDBankCardFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SmsCodeCallback implements Callback {

    final BDDBankCardFragment fragment;

    public SmsCodeCallback(BDDBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failures, such as a timeout, arrive here instead of in onResponse.
        BDDBankCardFragment.getProgressDialog(this.fragment).b();
        ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {

        String respJson = null;
        BDDBaseBean<BDDSerialNo> accountResult  = null;
        // string() consumes the body, so it can be read only once.
        respJson = response.body().string();
        if (StringUtils.isBlank(respJson)) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");

            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }


        try {
            // A parse error is only printed. The null check below turns it into the network toast.
            accountResult = JSON.parseObject(respJson, new SmsCodeTypeRef(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (accountResult == null) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");

            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }

        // Unlike BankBindCallback, a blank code shows a fixed send-failed text rather than the
        // server's msg.
        if (StringUtils.isBlank(accountResult.getCode())) {
            ToastUtils.showToast(fragment.getContext(), "验证码发送失败");

            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }

        if (!accountResult.getCode().equals("000000")) {
            ToastUtils.showToast(fragment.getContext(), accountResult.getMsg());
            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }


        // getData() must be non-null once the code is 000000, or this line throws.
        String sendStatus = accountResult.getData().getSendStatus();
        // Only a status of exactly "1" counts as sent. A blank status or any other value shows the
        // send-failed toast.
        if (StringUtils.isBlank(sendStatus) || !sendStatus.equals("1")) {
            ToastUtils.showToast(fragment.getContext(), "验证码发送失败");
            BDDBankCardFragment.getProgressDialog(this.fragment).b();
            return;
        }

        BDDBankCardFragment.getProgressDialog(this.fragment).b();
        // The serial number is stored before message 302, so it is already in place when the
        // countdown starts.
        BDDBankCardFragment.setSerialNo(this.fragment, accountResult.getData());
        ToastUtils.showToast(fragment.getContext(), "验证码已发送");
        BDDBankCardFragment.getHandler(this.fragment).sendEmptyMessage(302);
    }
}
