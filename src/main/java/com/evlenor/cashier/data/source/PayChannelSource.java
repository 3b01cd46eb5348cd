package com.evlenor.cashier.data.source;

import com.evlenor.cashier.data.entity.PayChannel;

import java.util.Map;

/**
 * 支付方式接口
 * 获取的渠道value，
 * 目前是key：type
 * value: PayChannel
 *
 */
public interface PayChannelSource {
    /**
     * Keys are PayChannel.Type values, each mapping to the channel of that type.
     */
    Map<String, PayChannel> getPayChannelMap();
}
