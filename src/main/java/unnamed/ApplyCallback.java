/*
 * Handles the HTTP reply to an apply request on the shared BDDTechSupport. It clears the
 * auth-in-progress flag, parses the body as BDDBaseBean<BDDApplyBean>, and reports any failure
 * through notifyError followed by hideLoading. Transport errors, empty bodies and unparseable
 * bodies all map to code "999999" with the same network message. On code "000000" it stores the
 * apply data, order number and apply number, sends an order status request, and, if an order
 * callback is registered, passes it the two numbers as JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.bean.BDDApplyBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ApplyCallback implements Callback {

    final BDDTechSupport support;

    public ApplyCallback(BDDTechSupport support){
        this.support = support;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The in-progress flag is cleared on both failure and success paths, before anything else.
        BDDTechSupport.setAuthInProgress(this.support, false);
        BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
        BDDTechSupport.hideLoading(this.support);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        BDDTechSupport.setAuthInProgress(this.support, false);

        // string() reads the whole body, and can be called only once per response.
        String body = response.body().string();

        if (StringUtils.isBlank(body)) {
            BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(this.support);
            return;
        }

        BDDBaseBean<BDDApplyBean> baseBean = null;
        try {
            // A malformed body makes parseObject throw; the exception is swallowed and baseBean
            // stays null, which the next check reports.
            baseBean = JSON.parseObject(body, new ApplyBeanType(this));
        }catch (Exception e){
            e.printStackTrace();
        }

        if(baseBean == null){
            BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(this.support);
            return;
        }

        // A parsed reply without a code still fails as "999999" but keeps the server's message.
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

        //申请成功
        BDDTechSupport.setApplyBean(this.support, baseBean.getData());

        // These read back the bean just stored, so setApplyBean must run first.
        BDDTechSupport.setOrderNo(this.support, BDDTechSupport.getApplyBean(this.support).getOrderNo());
        BDDTechSupport.setApplyNo(this.support, BDDTechSupport.getApplyBean(this.support).getApplyNo());

        BDDTechSupport.requestOrderStatus(this.support, BDDTechSupport.getUserId(this.support),
                BDDTechSupport.getOrderNo(this.support), false);

        // Without an order callback, the status request above has still been sent; only the
        // notification is skipped.
        if (BDDTechSupport.getOrderCallback(this.support) == null) return;

        Map<String,String> map = new HashMap<String,String>();

        // Example: data with orderNo "A1" and applyNo "B2" is sent as a JSON object holding both
        // pairs; key order follows the HashMap.
        map.put("orderNo", baseBean.getData().getOrderNo());

        map.put("applyNo", baseBean.getData().getApplyNo());

        BDDTechSupport.getOrderCallback(this.support).bddOrderCallback(baseBean.getCode(),
                baseBean.getMsg(), JSON.toJSONString(map));

    }
}
