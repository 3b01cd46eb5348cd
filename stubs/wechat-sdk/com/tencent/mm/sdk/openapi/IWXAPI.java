/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk, libammsdk), which no registry serves
 * (the served com.tencent.mm.opensdk is another package). Billing is not rebuilt: a PayReq answers
 * unpaid, errCode -2 (user cancelled), unless a test's own WXAPIFactory.setNextPayResult call sets the
 * next errCode. As with WeChat, the answer comes back by starting the app's
 * <package>.wxapi.WXPayEntryActivity, whose IWXAPI.handleIntent hands a PayResp to its onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean sendReq(BaseReq req);

    /** Hands the answer an entry activity was started with to handler.onResp; false when intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
