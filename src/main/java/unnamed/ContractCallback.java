/*
 * Handles the reply to a contract request on behalf of BDDTechSupport. The agreement-in-progress
 * flag is cleared first on every path. Each failure then reports a code and message through
 * notifyError and hides the loading indicator. Success hides the indicator and opens a web view
 * titled "分期协议" at the contract URL.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDRepaymentDetailBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ContractCallback implements Callback {
    final BDDTechSupport support;

    public ContractCallback(BDDTechSupport support) {
        this.support = support;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDTechSupport.setAgreementInProgress(support, false);
        // 999999 is used for local failures; only a non-success code from the server is passed
        // through as is.
        BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
        BDDTechSupport.hideLoading(support);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Cleared before the body is read, so the flag is already reset even if string() throws.
        BDDTechSupport.setAgreementInProgress(support, false);
        String responseText = response.body().string();
        BDDBaseBean<BDDRepaymentDetailBean> bddBaseBean;
        if (StringUtils.isBlank(responseText)) {
            BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(support);
            return;
        }
        try {
            bddBaseBean = JSON.parseObject(responseText, new ContractTypeRef(this));
        } catch (Exception e) {
            e.printStackTrace();
            bddBaseBean = null;
        }
        if (bddBaseBean == null) {
            BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(support);
            return;
        }

        if (StringUtils.isBlank(bddBaseBean.getCode())) {
            BDDTechSupport.notifyError(support, "999999", bddBaseBean.getMsg());
            BDDTechSupport.hideLoading(support);
            return;
        }
        if (!bddBaseBean.getCode().equals("000000")) {
            BDDTechSupport.notifyError(support, bddBaseBean.getCode(), bddBaseBean.getMsg());
            BDDTechSupport.hideLoading(support);
            return;
        }
        // Data is checked only after the code is known to be "000000", so a successful code with
        // no data falls back to 999999 and the generic text.
        if (bddBaseBean.getData() == null) {
            BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(support);
            return;
        }
        BDDTechSupport.hideLoading(support);
        BDDTechSupport.openWebView(support, "分期协议", bddBaseBean.getData().getContractUrl());
    }
}
