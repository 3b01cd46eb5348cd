/*
 * Maps currency codes to display symbols through a lazily created singleton. The map is filled
 * once in the constructor, and getCurrencyShow falls back to the yuan sign for any code it cannot
 * resolve.
 */
package com.evlenor.cashier.data;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 币种
 *
 */
public class Currency {
    private static Currency sInstance;
    private Map<String, String> mCurrencyMap = new HashMap<>();

    private Currency() {
        init();
    }

    public static Currency getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each creating an instance.
        if (sInstance == null) {
            synchronized (Currency.class) {
                if (sInstance == null) {
                    sInstance = new Currency();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     */
    private void init() {
        //人民币
        mCurrencyMap.put("CNY", "\u00A5");
    }

    /**
     * 根据code获取币种显示字符
     *
     * @param code
     * @return 人民币符号
     */
    public String getCurrencyShow(String code) {
        // An unknown code, a null code (HashMap accepts a null key lookup) or an empty stored
        // symbol all fall through to the default below.
        if (mCurrencyMap.containsKey(code)) {
            String show = mCurrencyMap.get(code);
            if (!TextUtils.isEmpty(show)) {
                return show;
            }
        }
        return "\u00A5";//人民币
    }
}
