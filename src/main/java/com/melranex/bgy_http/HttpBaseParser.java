/*
 * Parses the server's JSON envelope into a numeric code, a message and a typed payload. parser
 * reads the text as BgyHttpEntity. It maps "0" or "true" to code 0 and parses any other code
 * string as an integer. It then builds data with Gson from the envelope's data string, else its
 * list string, else the whole body. Any exception sets code -1 and a parse-error message, and
 * callers such as AysnJsonHttpHandler branch on code after this call.
 */
package com.melranex.bgy_http;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;

/**
 * FileName：HttpBaseParser 解析BgyHttpEntity状态码
 */
public class HttpBaseParser<T> {
    /**
     * 0 means success; other values are the server's code, or -1 when the code is not numeric or
     * parsing failed.
     */
    public int code;
    public String message;
    public T data;
    public void parser(String jsonStr, Class<T> t) {
        try {
            HZLog.e("HttpRequest原始数据", jsonStr);

            BgyHttpEntity entity = (BgyHttpEntity) JackJsonUtils.parseObjectUseFastjson(jsonStr, BgyHttpEntity.class);

            if (entity != null) {
                this.message = entity.message;
                // A code such as "402" becomes 402 below; "abc" becomes -1; an empty code leaves
                // the previous value, 0 on a fresh parser.
                if ("0".equals(entity.code) || "true".equals(entity.code)) {
                    this.code = 0;
                } else {
                    if (!TextUtil.isEmpty(entity.code)) {
                        try {
                            this.code = Integer.parseInt(entity.code);
                        } catch (Exception e) {
                            HZLog.e("Http", e.toString());
                            this.code = -1;
                        }
                    }
                }
            }
            // A null class skips building data, leaving it as it was.
            if (t != null) {
                if (!TextUtil.isEmpty(entity.data)) {
                    data = JackJsonUtils.getGsonInstance().fromJson(entity.data, t);
                } else if (!TextUtil.isEmpty(entity.list)) {
                    data = JackJsonUtils.getGsonInstance().fromJson(entity.list, t);
                } else if (!TextUtil.isEmpty(jsonStr)) {
                    data = JackJsonUtils.getGsonInstance().fromJson(jsonStr, t);
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            HZLog.d("HttpRequest数据解析异常", e.toString());
            // A partially filled result stays: data or message set before the exception are not
            // cleared, only overwritten where assigned here.
            this.message = "数据解析异常";
            this.code = -1;
        }
    }
}
