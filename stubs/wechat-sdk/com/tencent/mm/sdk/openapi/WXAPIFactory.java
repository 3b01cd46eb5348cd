/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk, libammsdk), which no registry serves
 * (the served com.tencent.mm.opensdk is another package). Billing is not rebuilt: a PayReq answers
 * unpaid, errCode -2 (user cancelled), unless a test's own WXAPIFactory.setNextPayResult call sets the
 * next errCode. As with WeChat, the answer comes back by starting the app's
 * <package>.wxapi.WXPayEntryActivity, whose IWXAPI.handleIntent hands a PayResp to its onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_PREPAY_ID = "wxapi_prepay_id";
    private static final String EXTRA_EXT_DATA = "wxapi_ext_data";

    private static Integer nextPayResult;

    /** Test hook: the errCode the next payment answers (0 paid). */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    private static synchronized int takePayResult() {
        int errCode = nextPayResult == null ? -2 : nextPayResult;
        nextPayResult = null;
        return errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                int errCode = takePayResult();
                Intent answer = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, errCode)
                        .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId)
                        .putExtra(EXTRA_EXT_DATA, ((PayReq) req).extData);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (answer.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(answer);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
