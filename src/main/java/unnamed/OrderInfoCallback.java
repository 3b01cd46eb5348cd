/*
 * Turns the outcome of the order-info HTTP call into reports on BDDTechSupport. Each path first
 * clears the in-progress flag, then reports a failure through notifyError with a code and message.
 * A successful reply goes to the registered BDDCallback instead. The body is read once as text and
 * parsed with fastjson into a BDDBaseBean through EmptyBeanTypeRef. The checks then run in a fixed
 * order: blank body, unparsable body, blank code, a code other than "000000", and success. An
 * earlier check that fails returns before the later ones run.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles the order-info request. Every path clears the in-progress flag and hides loading. The
 * success path is reached only when the code is exactly "000000".
 */
public class OrderInfoCallback implements Callback {
    /**
     * The instance whose in-progress flag, error report and loading state every path below
     * updates; it is set once by the constructor.
     */
    final BDDTechSupport support;

    public OrderInfoCallback(BDDTechSupport support) {
        this.support = support;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cleared first so a new request can start after a transport failure.
        BDDTechSupport.setOrderInfoInProgress(support, false);
        BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
        BDDTechSupport.hideLoading(support);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Cleared before any early return, so every outcome below leaves the flag reset.
        BDDTechSupport.setOrderInfoInProgress(support, false);
        // string() consumes the body, which OkHttp allows only once, so the text is kept in a
        // local for both the blank check and the parse.
        String responseText = response.body().string();
        BDDBaseBean<BDDEmptyBean> bddBaseBean;
        if (StringUtils.isBlank(responseText)) {
            BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(support);
            return;
        }
        try {
            // A parse exception is treated the same as a null result: the generic network message.
            bddBaseBean = JSON.parseObject(responseText, new EmptyBeanTypeRef(this));
        } catch (Exception e) {
            e.printStackTrace();
            bddBaseBean = null;
        }
        if (bddBaseBean == null) {
            BDDTechSupport.notifyError(support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(support);
            return;
        }

        // A blank code still carries the server message, reported under "999999".
        if (StringUtils.isBlank(bddBaseBean.getCode())) {
            BDDTechSupport.notifyError(support, "999999", bddBaseBean.getMsg());
            BDDTechSupport.hideLoading(support);
            return;
        }
        // The comparison is exact, so a code with surrounding spaces also counts as a failure; a
        // reply with code "300001" reaches notifyError as "300001" with the server's message.
        if (!bddBaseBean.getCode().equals("000000")) {
            BDDTechSupport.notifyError(support, bddBaseBean.getCode(), bddBaseBean.getMsg());
            BDDTechSupport.hideLoading(support);
            return;
        }
        BDDTechSupport.hideLoading(support);
        // A success with no registered callback ends silently, with loading already hidden.
        if (BDDTechSupport.getInstance().getBDDCallback() == null) {
            return;
        }
        // The code passed here is always "000000". The data argument is null because the bean was
        // parsed with BDDEmptyBean as its payload type.
        BDDTechSupport.getInstance().getBDDCallback().bddCallback(bddBaseBean.getCode(), bddBaseBean.getMsg(), null);
    }
}
