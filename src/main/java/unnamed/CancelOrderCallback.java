/*
 * OkHttp callback for the cancel-order request. Every outcome first clears the cancel-in-progress
 * flag on support. A transport failure, empty body, unparseable JSON, blank code or any code other
 * than "000000" is reported through notifyError, and the loading indicator is hidden. On "000000",
 * the app's BDDCallback, if set, gets the code and message with null data.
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

public class CancelOrderCallback implements Callback {

    final BDDTechSupport support;

    public CancelOrderCallback(BDDTechSupport support){
        this.support = support;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDTechSupport.setCancelInProgress(this.support, false);
        BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
        BDDTechSupport.hideLoading(this.support);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        BDDTechSupport.setCancelInProgress(this.support, false);

        // Reading the body can throw IOException, which goes back to OkHttp after the flag has
        // already been cleared above.
        String body = response.body().string();

        if (StringUtils.isBlank(body)) {
            BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(this.support);
            return;
        }

        BDDBaseBean<BDDEmptyBean> baseBean = null;
        try {
            // ReleaseEmptyType supplies the generic type for BDDBaseBean<BDDEmptyBean>. Parse
            // exceptions are swallowed, which leaves baseBean null for the check below.
            baseBean = JSON.parseObject(body, new ReleaseEmptyType(this));
        }catch (Exception e){
            e.printStackTrace();
        }

        if(baseBean == null){
            BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
            BDDTechSupport.hideLoading(this.support);
            return;
        }

        // A blank code is still reported as 999999, but with the server's message.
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

        BDDTechSupport.hideLoading(this.support);

        if (BDDTechSupport.getInstance().getBDDCallback() == null) return;

        BDDTechSupport.getInstance().getBDDCallback().bddCallback(baseBean.getCode(), baseBean.getMsg(), null);

    }
}
