/*
 * Plain value holder for one payment option shown to the user: a display title, a type string
 * taken from the nested Type constants, and an Android drawable resource id for its icon.
 */
package com.evlenor.cashier.data.entity;

/**
 * PayChannel
 * 支付方式
 *
 */

public class PayChannel {

    /**
     * 标题
     */
    public String title;

    /**
     * 支付类型
     */
    public String type;

    /**
     * 支付方式的icon
     */
    public int iconId;

    public PayChannel(String title, String type, int iconId) {
        this.title = title;
        this.type = type;
        this.iconId = iconId;
    }

    /**
     * 支付方式的类型
     */
    public interface Type {
        /**
         * 余额
         */
        String BAL = "BAL";
        /**
         * 快捷支付
         */
        String QUICK = "QUICK";
        /**
         * 支付宝
         */
        String ALIPAY = "ALIPAY";
        /**
         * 微信
         */
        String WEPAY = "WEPAY";

    }
}
