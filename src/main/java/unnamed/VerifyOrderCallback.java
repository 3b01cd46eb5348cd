/*
 * Handles an order status reply for BDDVerifyingActivity. Both callbacks first check whether the
 * activity has finished. Failures are logged through BddLog and hide the loading dialog rather
 * than notifying the app. On code "000000" the dialog is hidden, the order bean stored on the
 * activity, the activity navigates, and polling starts.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDOrderBean;
import com.dorritix.android.rcp.ui.BDDVerifyingActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VerifyOrderCallback implements Callback {

    final BDDVerifyingActivity activity;

    public VerifyOrderCallback(BDDVerifyingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A finished activity is left untouched; otherwise a transport failure still navigates,
        // with no new order data.
        if(activity.isFinished(this.activity)) return;
        BddLog.errorCodeMsg("999999", "网络好像不太给力，请再试一试");
        BDDVerifyingActivity.getLoadingDialog(activity).hide();
        BDDVerifyingActivity.navigateFromActivity(activity);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Even when the activity has finished, the dialog is hidden before returning.
        if(activity.isFinished(activity)) {
            BDDVerifyingActivity.getLoadingDialog(activity).hide();
            return;
        }

        String body = response.body().string();
        // Unlike onFailure, the error returns below hide the dialog but do not navigate.
        if (StringUtils.isBlank(body)) {
            BddLog.errorCodeMsg("999999", "网络好像不太给力，请再试一试");
            BDDVerifyingActivity.getLoadingDialog(activity).hide();
            return;
        }

        BDDBaseBean<BDDOrderBean> baseBean = null;
        try {
            // A parse exception leaves baseBean null, which is logged as a network error.
            baseBean = JSON.parseObject(body, new OrderBeanType(this));
        }catch (Exception e){
            e.printStackTrace();
        }
        if(baseBean == null){
            BddLog.errorCodeMsg("999999", "网络好像不太给力，请再试一试");
            BDDVerifyingActivity.getLoadingDialog(activity).hide();
            return;
        }

        if(StringUtils.isBlank(baseBean.getCode())) {
            BddLog.errorCodeMsg("999999", baseBean.getMsg());
            BDDVerifyingActivity.getLoadingDialog(activity).hide();
            return;
        }

        if(!baseBean.getCode().equals("000000")) {
            BddLog.errorCodeMsg(baseBean.getCode(), baseBean.getMsg());
            BDDVerifyingActivity.getLoadingDialog(activity).hide();
            return;
        }

        BDDVerifyingActivity.getLoadingDialog(activity).hide();

        // The order bean is stored before navigation and polling start.
        BDDVerifyingActivity.setOrderBean(activity, baseBean.getData());

        BDDVerifyingActivity.navigateFromActivity(activity);

        BDDVerifyingActivity.startPolling(activity);
    }

}
