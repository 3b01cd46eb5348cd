/*
 * Saves, reads and deletes a single token in shared preferences under one fixed key, using the
 * application context from AppContextProvider. All methods are static, so there is no instance
 * state.
 */
package com.evlenor.cashier.data.manager;

import com.evlenor.cashier.AppContextProvider;
import com.evlenor.cashier.common.SPUtils;

/**
 * Token管理
 *
 */
public class TokenManager {
    private static final String USUAL_TOKEN = "usual_token";//常用Token

    /**
     * 保存常用Token
     *
     * @param token
     */
    public static void saveToken(String token) {
        SPUtils.put(AppContextProvider.getAppContext(), USUAL_TOKEN, token);
    }

    /**
     * 获取常用Token
     *
     * @return 常用Token
     */
    public static String getToken() {
        // An empty string is passed as the default for a missing key, and the stored object is
        // then turned into a String with toString.
        return SPUtils.get(AppContextProvider.getAppContext(), USUAL_TOKEN, "").toString();
    }

    /**
     * 删除常用Token
     */
    public static void removeToken() {
        SPUtils.remove(AppContextProvider.getAppContext(), USUAL_TOKEN);
    }
}
