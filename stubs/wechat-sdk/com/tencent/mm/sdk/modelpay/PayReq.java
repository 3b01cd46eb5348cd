/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk, libammsdk), which no registry serves
 * (the served com.tencent.mm.opensdk is another package). Billing is not rebuilt: a PayReq answers
 * unpaid, errCode -2 (user cancelled), unless a test's own WXAPIFactory.setNextPayResult call sets the
 * next errCode. As with WeChat, the answer comes back by starting the app's
 * <package>.wxapi.WXPayEntryActivity, whose IWXAPI.handleIntent hands a PayResp to its onResp.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
