/*
 * Handles the reply to a bill detail request for BDDTechSupport, following the contract flow but
 * clearing the bill-detail flag instead. Failures go to notifyError with either 999999 or the
 * server's own code and hide the loading indicator. Success opens a web view titled "分期账单" at the
 * repayment URL.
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

public class RepaymentDetailCallback implements Callback {
    final BDDTechSupport support;

    public RepaymentDetailCallback(BDDTechSupport support) {
        this.support = support;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDTechSupport.setBillDetailInProgress(support, false);
        BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
        BDDTechSupport.hideLoading(support);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reset first on every path, including when reading the body throws.
        BDDTechSupport.setBillDetailInProgress(support, false);
        String responseText = response.body().string();
        BDDBaseBean<BDDRepaymentDetailBean> bddBaseBean;
        if (StringUtils.isBlank(responseText)) {
            BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(support);
            return;
        }
        try {
            bddBaseBean = JSON.parseObject(responseText, new RepaymentDetailTypeRef(this));
        } catch (Exception e) {
            e.printStackTrace();
            bddBaseBean = null;
        }
        // Unlike in the contract flow, missing data is tested before the code, so a rejected reply
        // with null data reports 999999 and the generic text instead of the server's code and msg.
        if (bddBaseBean == null || bddBaseBean.getData() == null) {
            BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(support);
            return;
        }
        if (StringUtils.isBlank(bddBaseBean.getCode())) {
            BDDTechSupport.notifyError(support, "999999", bddBaseBean.getMsg());
            BDDTechSupport.hideLoading(support);
            return;
        }
        // Any code other than "000000" is forwarded unchanged along with its msg.
        if (!bddBaseBean.getCode().equals("000000")) {
            BDDTechSupport.notifyError(support, bddBaseBean.getCode(), bddBaseBean.getMsg());
            BDDTechSupport.hideLoading(support);
            return;
        }
        BDDTechSupport.hideLoading(support);
        BDDTechSupport.openWebView(support, "分期账单", bddBaseBean.getData().getRepaymentUrl());
    }
}
