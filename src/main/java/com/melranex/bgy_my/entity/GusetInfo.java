/*
 * Holds a login result, the Member plus access token fields, and its JSON form is cached under
 * CacheManager.USER_INFO. getInstance parses that cache on every call and returns a new object, or
 * null when the cache is empty or cannot be parsed. clearGuestInfo writes an empty string, so the
 * next getInstance returns null. The static instance field is only ever cleared by
 * setInstanceNull; getInstance neither reads nor sets it.
 */
package com.melranex.bgy_my.entity;

import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;

import java.io.Serializable;

public class GusetInfo implements Serializable {

    public Member member;
    private static GusetInfo instance;

    public String access_token;
    public String loginId;
    public String token_type;
    public String expires_in;

    @Override
    public String toString() {
        return "GusetInfo{" +
                "member=" + member +
                ", access_token='" + access_token + '\'' +
                ", loginId='" + loginId + '\'' +
                ", token_type='" + token_type + '\'' +
                ", expires_in='" + expires_in + '\'' +
                '}';
    }

    /**
     * 从缓存读取用户信息，无缓存或解析失败时返回null
     */
    public static GusetInfo getInstance() {
        // The default null stands for no cached entry; the TextUtil.isEmpty check then returns
        // null without parsing.
        String returnValue = CacheManager.getStringValue(CacheManager.USER_INFO, null);
        if (TextUtil.isEmpty(returnValue))
            return null;
        try {
            // Each call builds a fresh object from the cached JSON; changes to it are not written
            // back.
            GusetInfo gusetInfo = JackJsonUtils.fromJson(returnValue, GusetInfo.class);
            return gusetInfo;
        } catch (Exception e) {
            // A parse failure is only printed, and the method returns null. Callers get the same
            // null for a missing cache and for a malformed one.
            e.printStackTrace();
        }
        return null;
    }

    public static void clearGuestInfo() {
        // Clears by storing "" rather than removing the key, and relies on getInstance treating
        // that as empty.
        CacheManager.setStringValue(CacheManager.USER_INFO, "");
    }

    public static void setInstanceNull() {
        if (instance != null) {
            instance = null;
        }
    }
}
