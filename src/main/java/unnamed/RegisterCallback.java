/*
 * Handles the register reply that issues a token. It parses BDDBaseBean<BDDExpireBean>, records
 * code and message on the support object, and requires code "000000" and a non-blank token. On
 * success it stores the token and lifetime, keeps 80% of the lifetime as the token expiry, and
 * stamps the current time. The BDD callback then fires at most once, guarded by the enabled flag.
 * Failures go only to notifyError; no loading indicator or in-progress flag is touched.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDExpireBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RegisterCallback implements Callback {

    final BDDTechSupport support;

    public RegisterCallback(BDDTechSupport support){
        this.support = support;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();

        if (StringUtils.isBlank(body)) {
            BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
            return;
        }

        BDDBaseBean<BDDExpireBean> baseBean = null;
        try {
            baseBean = JSON.parseObject(body, new ExpireBeanType(this));
        }catch (Exception e){
            e.printStackTrace();
        }
        if (baseBean == null) {
            BDDTechSupport.notifyError(this.support, "999999", "网络好像不太给力，请再试一试");
            return;
        }

        // Missing data is checked before the code, so even a "000000" reply without data ends here
        // with the server's own code and message.
        if (baseBean.getData() == null) {
            BDDTechSupport.notifyError(this.support, baseBean.getCode(), baseBean.getMsg());
            return;
        }

        BDDTechSupport.setErrorCode(this.support, baseBean.getCode());
        BDDTechSupport.setErrorMessage(this.support, baseBean.getMsg());
        // The result code simply mirrors the code just stored.
        BDDTechSupport.setResultCode(this.support, BDDTechSupport.getErrorCode(this.support));

        if(StringUtils.isBlank(BDDTechSupport.getErrorCode(this.support))) {
            BDDTechSupport.notifyError(this.support, "999999", BDDTechSupport.getErrorMessage(this.support));
            return;
        }

        if(!BDDTechSupport.getErrorCode(this.support).equals("000000")) {
            BDDTechSupport.notifyError(this.support, BDDTechSupport.getErrorCode(this.support), BDDTechSupport.getErrorMessage(this.support));
            return;
        }

        //token
        BDDTechSupport.setToken(this.support, baseBean.getData().getToken());

        //token过期时间
        BDDTechSupport.setPollInterval(this.support, baseBean.getData().getExpireIn());

        // A success code with a blank token is still a failure, reported with the stored server
        // message.
        if (StringUtils.isBlank(BDDTechSupport.getToken(this.support))) {
            BDDTechSupport.notifyError(this.support, "999999", BDDTechSupport.getErrorMessage(this.support));
            return;
        }

        //有效期无效时默认取3600
        if(BDDTechSupport.getPollInterval(this.support) <= 0){
            BDDTechSupport.setPollInterval(this.support, 3600);
        }

        // Example: a lifetime of 3600 gives (int)(3600 * 0.8) = 2880, stored as 2880000; the cast
        // truncates, so 7 gives 5.
        int tokenExpiry = (int)(BDDTechSupport.getPollInterval(this.support) * 0.8);

        BDDTechSupport.setTokenExpiry(this.support, tokenExpiry * 1000);

        // The multiply by 1000 matches this millisecond timestamp, so tokenTime plus tokenExpiry
        // is when 80% of the lifetime has passed.
        BDDTechSupport.setTokenTime(this.support, System.currentTimeMillis());

        BddLog.info("Register success.");

        if (this.support.getBDDCallback() == null) return;

        // This method never sets enabled back to true, so a later successful register does not
        // call the callback again.
        if (!BDDTechSupport.isEnabled(this.support)) return;

        BDDTechSupport.setEnabled(this.support, false);

        this.support.getBDDCallback().bddCallback(BDDTechSupport.getErrorCode(this.support), "注册成功", null);

    }
}
