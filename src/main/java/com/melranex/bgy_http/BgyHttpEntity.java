package com.melranex.bgy_http;

import java.io.Serializable;

/**
 * Package com.melranex.bgy_http
 * FileName：BgyHttpEntity
 * Description:解析状态码
 */
public class BgyHttpEntity  implements Serializable {
    /** 状态码 */
    public String code;

    /** 提示 */
    public String message;

    /** 对象data的值 */
    public String data;

    /** 对象list的值 */
    public String list;
}
