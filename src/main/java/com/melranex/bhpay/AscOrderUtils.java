/*
 * Builds an upper-case MD5 signature from parameters taken in the sorted map's ascending key
 * order. Entries with a null or empty value are skipped, the rest are joined as k=v&, and
 * key=API_KEY is appended before hashing.
 */
package com.melranex.bhpay;

import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class AscOrderUtils {
    /**
     * 升序签名+MD5签名加密+转写大
     */
    public static String createSign(SortedMap<Object, Object> packageParams, String API_KEY) {
        StringBuffer sb = new StringBuffer();
        StringBuffer signString = new StringBuffer();
        Set es = packageParams.entrySet();
        Iterator it = es.iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String k = (String)entry.getKey();
            Object v = entry.getValue();
            // Example: {a=1, b="", c=2} with key K hashes "a=1&c=2&key=K". Keys are cast to
            // String, so a non-String key throws ClassCastException. sb leaves out the key part
            // and is only logged.
            if(null != v && !"".equals(v)) {
                sb.append(k + "=" + v + "&");
                signString.append(k + "=" + v + "&");
            }
        }
        signString.append("key=" + API_KEY);
        HZLog.e("MD5加密值", "字符串:"+ sb.toString() );
        String sign = Utils.getMD5(signString.toString()).toUpperCase();
        HZLog.e("MD5加密值", "MD5加密值:"+ sign );
        return sign;
    }
}
