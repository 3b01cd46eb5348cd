/*
 * Handles the server reply to the agreement-accept request for BDDStagingAgreementActivity. Every
 * branch dismisses the activity's loading dialog; a network failure, an empty body, unparsable
 * JSON or a blank code shows a fixed toast. A code other than 000000 shows the server's message.
 * Code 000000 posts message 123 to the activity's handler, and AgreementHandler handles 123 with
 * triggerFinish.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;
import com.dorritix.android.rcp.ui.BDDStagingAgreementActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AgreementAcceptCallback implements Callback {

    final BDDStagingAgreementActivity activity;

    public AgreementAcceptCallback(BDDStagingAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDStagingAgreementActivity.getLoadingDialog(activity).dismiss();
        ToastUtils.showToast(activity.getApplicationContext(), "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read into a string once, because an OkHttp body can be consumed only once;
        // the same string is used for the log and the parse.
        String resultJson = response.body().string();

        BddLog.info("点击了「同意」按钮返回数据：" + resultJson);

        if (StringUtils.isBlank(resultJson)) {
            ToastUtils.showToast(activity.getApplicationContext(), "网络好像不太给力，请再试一试");
            BDDStagingAgreementActivity.getLoadingDialog(activity).dismiss();
            return;
        }
        BDDBaseBean<BDDEmptyBean> result;
        try {
            // The TypeReference subclass keeps the full BDDBaseBean<BDDEmptyBean> type so fastjson
            // can build it. Any parse exception is printed and ends up as a null result and the
            // retry toast.
            result = JSON.parseObject(resultJson, new AgreementAcceptResultType(this));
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
            BDDStagingAgreementActivity.getHandler(activity).sendEmptyMessage(123);
        }
    }
}
