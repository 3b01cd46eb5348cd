/*
 * Global constants shared across the cashier: debug and sandbox switches, the preference and
 * header key names, and the response codes named for failure and success.
 */
package com.evlenor.cashier.constant;

/**
 * 全局常量
 *
 */
public class BGYCashierConstant {
    public static final boolean BGY_DEBUG = false;
    public static final String WX_APP_ID = "";
    public static final String SP_KEY_TOKEN = "sp_key_token";//保存Token的key
    public static final String OPE_SYS_VERSION = "opeSysVersion";
    public static final int RESP_FAIL = 0;
    public static final int RESP_SUCCESS = 90000;
    public static final String AUTHORIZATION = "Authorization";
    public static final boolean SANDBOX = false;
}
