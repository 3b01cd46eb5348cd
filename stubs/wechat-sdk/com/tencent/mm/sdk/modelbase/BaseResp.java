/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk, libammsdk), which no registry serves
 * (the served com.tencent.mm.opensdk is another package). Billing is not rebuilt: a PayReq answers
 * unpaid, errCode -2 (user cancelled), unless a test's own WXAPIFactory.setNextPayResult call sets the
 * next errCode. As with WeChat, the answer comes back by starting the app's
 * <package>.wxapi.WXPayEntryActivity, whose IWXAPI.handleIntent hands a PayResp to its onResp.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 done, -2 cancelled by the user; other values are errors. */
    public int errCode;

    public abstract int getType();
}
