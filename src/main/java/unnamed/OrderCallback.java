/*
 * Handles the reply to an order lookup by order number. It clears the auth-by-order-number flag,
 * parses the body as BDDBaseBean<BDDOrderBean>, and routes failures to notifyError followed by
 * hideLoading. Transport errors, empty bodies and parse failures all report "999999" with the
 * network message. On code "000000" it stores the order bean, copies its applyNo onto the support
 * object, hides loading and opens page "001".
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDOrderBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OrderCallback implements Callback {
    final BDDTechSupport support;

    public OrderCallback(BDDTechSupport support) {
        this.support = support;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDTechSupport.setAuthByOrderNoInProgress(this.support, false);
        BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
        BDDTechSupport.hideLoading(this.support);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        String body = response.body().string();

        // Here the flag is cleared after the body has been read.
        BDDTechSupport.setAuthByOrderNoInProgress(this.support, false);

        if (StringUtils.isBlank(body)) {
            BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(this.support);
            return;
        }

        BDDBaseBean<BDDOrderBean> baseBean = null;
        try {
            // A parse exception leaves baseBean null and is reported as a network error below.
            baseBean = JSON.parseObject(body, new OrderBeanReference(this));
        }catch (Exception e){
            e.printStackTrace();
        }

        if(baseBean == null){
            BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(this.support);
            return;
        }

        // A reply without a code fails as "999999" but keeps the server message.
        if (StringUtils.isBlank(baseBean.getCode())) {
            BDDTechSupport.notifyError(this.support, "999999", baseBean.getMsg());
            BDDTechSupport.hideLoading(this.support);
            return;
        }

        if (!baseBean.getCode().equals("000000")) {
            BDDTechSupport.notifyError(this.support, baseBean.getCode(), baseBean.getMsg());
            BDDTechSupport.hideLoading(this.support);
            return;
        }

        BDDTechSupport.setOrderBean(this.support, baseBean.getData());

        // Reads applyNo back from the stored bean, so this must follow setOrderBean.
        BDDTechSupport.setApplyNo(this.support, BDDTechSupport.getOrderBean(this.support).applyNo);

        BDDTechSupport.hideLoading(this.support);

        // Loading is hidden before the page opens.
        BDDTechSupport.openPage(this.support, "001");
    }
}
