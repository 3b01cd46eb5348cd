/*
 * OkHttp callback for the modify-mobile request. It clears the in-progress flag on support first
 * and reports problems through notifyError with the loading indicator hidden. A "000000" reply
 * updates support's apply bean, order number and apply number, and those stored values then become
 * a JSON payload for the app's BDDCallback, when one is set.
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

/**
 * Handles the modify-mobile request. On success it stores the apply bean and its numbers before
 * notifying the callback.
 */
public class ModifyMobileCallback implements Callback {
    /**
     * The instance whose flag and stored order state this callback updates. The listener itself is
     * looked up on BDDTechSupport.getInstance().
     */
    final BDDTechSupport support;

    public ModifyMobileCallback(BDDTechSupport support) {
        this.support = support;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cleared first so a retry is possible after a transport failure.
        BDDTechSupport.setModifyMobileInProgress(support, false);
        BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
        BDDTechSupport.hideLoading(support);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reset before any return, so every path below leaves the flag cleared.
        BDDTechSupport.setModifyMobileInProgress(support, false);
        // A body that StringUtils.isBlank rejects is treated like a network failure with code
        // 999999.
        String responseText = response.body().string();
        BDDBaseBean<BDDApplyBean> bddBaseBean;
        if (StringUtils.isBlank(responseText)) {
            BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(support);
            return;
        }
        try {
            // ApplyTypeRef supplies the generic type so that data is parsed as BDDApplyBean. Any
            // parse exception is swallowed and handled as a null result.
            bddBaseBean = JSON.parseObject(responseText, new ApplyTypeRef(this));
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
            // A blank code is reported as 999999, but with the server's message.
            BDDTechSupport.notifyError(support, "999999", bddBaseBean.getMsg());
            BDDTechSupport.hideLoading(support);
            return;
        }
        // Any non-blank code other than "000000" is passed through with the server message.
        if (!bddBaseBean.getCode().equals("000000")) {
            BDDTechSupport.notifyError(support, bddBaseBean.getCode(), bddBaseBean.getMsg());
            BDDTechSupport.hideLoading(support);
            return;
        }
        BDDTechSupport.hideLoading(support);
        // Stored before the no-callback return, so the state is updated even with no listener. The
        // two lines below read the stored bean back, so this call must stay first.
        BDDTechSupport.setApplyBean(support, bddBaseBean.getData());
        BDDTechSupport.setOrderNo(support, BDDTechSupport.getApplyBean(support).getOrderNo());
        BDDTechSupport.setApplyNo(support, BDDTechSupport.getApplyBean(support).getApplyNo());
        if (BDDTechSupport.getInstance().getBDDCallback() == null) {
            return;
        }
        // The payload is, for example, {"orderNo":"A1","applyNo":"B2","currentStatus":...}. The
        // keys must match what the callback's consumer expects.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", BDDTechSupport.getOrderNo(support));
        params.put("applyNo", BDDTechSupport.getApplyNo(support));
        // currentStatus is read from the stored bean, while orderNo and applyNo come from their
        // separately stored copies.
        params.put("currentStatus", BDDTechSupport.getApplyBean(support).getCurrentStatus());
        // On this path the code passed on is always "000000".
        BDDTechSupport.getInstance().getBDDCallback().bddCallback(bddBaseBean.getCode(), bddBaseBean.getMsg(), JSON.toJSONString(params));
    }
}
