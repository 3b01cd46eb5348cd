/*
 * Supplies the fixed table of payment channels built into the app, keyed by the PayChannel.Type
 * string, through a lazily created singleton.
 */
package com.evlenor.cashier.data.source;

import com.evlenor.cashier.R;
import com.evlenor.cashier.data.entity.PayChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台页面本地数据
 *
 */
public class CashierLocalDataSource implements PayChannelSource {
    private static CashierLocalDataSource INSTANCE;

    public static CashierLocalDataSource getInstance() {
        // There is no locking here. Because the class holds no fields, a second instance created
        // by a race would return the same data.
        if (INSTANCE == null) {
            INSTANCE = new CashierLocalDataSource();
        }
        return INSTANCE;
    }

    private CashierLocalDataSource() {
    }

    @Override
    public Map<String, PayChannel> getPayChannelMap() {
        // A new map is built on every call, so a caller may change it without affecting later
        // calls. The balance and quick-pay entries reuse the launcher icon.
        Map<String, PayChannel> data = new HashMap<>();
        data.put(PayChannel.Type.ALIPAY, new PayChannel("支付宝支付", PayChannel.Type.ALIPAY, R.drawable.icon_alipay));
        data.put(PayChannel.Type.WEPAY, new PayChannel("微信支付", PayChannel.Type.WEPAY, R.drawable.icon_wechat));
        data.put(PayChannel.Type.BAL, new PayChannel("余额支付", PayChannel.Type.BAL, R.mipmap.ic_launcher));
        data.put(PayChannel.Type.QUICK, new PayChannel("快捷支付", PayChannel.Type.QUICK, R.mipmap.ic_launcher));

        return data;
    }
}
