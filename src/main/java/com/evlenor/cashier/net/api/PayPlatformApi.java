/*
 * Holds four string operation codes, one for each payment platform call named.
 */
package com.evlenor.cashier.net.api;

public interface PayPlatformApi {
    String PAY = "3001";

    String GET_ORDER_INFO = "3003";

    String SDK_AUTH = "3010";

    String DELETE_TOKEN = "3011";
}
