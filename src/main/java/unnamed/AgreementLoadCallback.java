/*
 * Handles the reply to the agreement-load request for BDDStagingAgreementActivity. Every branch
 * dismisses the loading dialog. A network failure, an empty body, unparsable JSON or a blank code
 * shows a fixed toast, and a code other than 000000 shows the server's message. On success the
 * agreement URL is stored on the activity and message 121 is posted; AgreementHandler handles 121
 * by opening that URL in a web fragment.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDAgreementBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.ui.BDDStagingAgreementActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AgreementLoadCallback implements Callback {

    final BDDStagingAgreementActivity activity;

    public AgreementLoadCallback(BDDStagingAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDStagingAgreementActivity.getLoadingDialog(activity).dismiss();
        ToastUtils.showToast(activity.getApplicationContext(), "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read into a string once, because an OkHttp body can be consumed only once.
        String resultJson = response.body().string();
        if (StringUtils.isBlank(resultJson)) {
            ToastUtils.showToast(activity.getApplicationContext(), "网络好像不太给力，请再试一试");
            BDDStagingAgreementActivity.getLoadingDialog(activity).dismiss();
            return;
        }
        BDDBaseBean<BDDAgreementBean> result;
        try {
            // The TypeReference subclass carries BDDBaseBean<BDDAgreementBean>, so getData() below
            // is typed. A parse exception is printed and treated like a null result.
            result = JSON.parseObject(resultJson, new AgreementLoadResultType(this));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        if (result == null) {
            ToastUtils.showToast(activity.getApplicationContext(), "网络好像不太给力，请再试一试");
            BDDStagingAgreementActivity.getLoadingDialog(activity).dismiss();
        } else if (StringUtils.isBlank(result.getCode())) {
            ToastUtils.showToast(activity.getApplicationContext(), "抱歉，出错了，再来一次吧");
            BDDStagingAgreementActivity.getLoadingDialog(activity).dismiss();
        } else if (!result.getCode().equals("000000")) {
            ToastUtils.showToast(activity.getApplicationContext(), result.getMsg());
            BDDStagingAgreementActivity.getLoadingDialog(activity).dismiss();
        } else {
            BDDStagingAgreementActivity.getLoadingDialog(activity).dismiss();
            // The URL must be stored before message 121 is sent, because AgreementHandler reads it
            // back through getAgreement when it builds the web fragment.
            BDDStagingAgreementActivity.setAgreement(activity, result.getData().getAgreementUrl());
            BDDStagingAgreementActivity.getHandler(activity).sendEmptyMessage(121);
        }
    }
}
