package com.evlenor.cashier.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付回调
 */
public interface OnWxPayRespListener {

    /**
     * 微信支付回调
     */
    void onPayResp(BaseResp resp);

}
