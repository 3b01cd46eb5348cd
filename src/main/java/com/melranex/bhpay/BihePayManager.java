/*
 * A singleton that starts a payment in the cashier library. It passes the order fields from a
 * BiheModel result, an access code and an environment number derived from the cached portal URL.
 * The context is replaced on every getInstace call, and goBiHepay casts it to AppCompatActivity.
 * The caller must therefore have passed such an activity most recently.
 */
package com.melranex.bhpay;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.evlenor.cashier.AppInterface;
import com.evlenor.cashier.CashierInterface;
import com.evlenor.cashier.data.entity.CashierInParam;
import com.melranex.BgyApplication;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;

public class BihePayManager {
    private static Context mContext;
    private static BihePayManager instance;
    private BihePayManager(){

    }
    public static BihePayManager getInstace(Context context) {
        if (instance==null) {
            instance=new BihePayManager();
        }
        // Overwritten on every call, even when the instance already exists; the latest caller's
        // context is the one used for payment.
        mContext = context;
        return instance;
    }
    public void goBiHepay(final BiheModel results, AppInterface payResultListener){
        String url = CacheManager.getStringValue("url", "https://portal.example");
        HZLog.e("tag", "url = " + url);



        HZLog.e("tag", "PlatformEnvironment = " + (url.equals("https://cashier.example")?3:5));
        BiheModel.ResultMapEntity resultOrder = results.getResultMap();
        // With no result map nothing is launched and the listener is never called.
        if (resultOrder!=null) {
            HZLog.e("tag", resultOrder.toString());


            // Uses the application's access token when present, otherwise a fixed placeholder
            // string.
            String accessCode = !TextUtil.isEmpty(BgyApplication.getInstance().getAccess_token()) ? BgyApplication.getInstance().getAccess_token() : "YOUR_ACCESS_CODE";
            CashierInParam cashierInParam = new CashierInParam.Builder()
                    .accessCode(accessCode)  //权限码
                    .appCode(resultOrder.getAppCode())  //应用编码
                    .appId(resultOrder.getAppid())  //应用ID
                    .orderNo(resultOrder.getOrderSeessionId())
                    .nonceStr(resultOrder.getNonceStr())
                    .timestamp(resultOrder.getTimestamp())
                    .sign(resultOrder.getSign())
                    .env(url.equals("https://cashier.example")?3:5)
                    .build();
            // Throws ClassCastException if the stored context is not an AppCompatActivity.
            CashierInterface.getInstance().payOrder((AppCompatActivity) mContext, cashierInParam, payResultListener);

        }

    }
}
