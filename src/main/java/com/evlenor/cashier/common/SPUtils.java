/*
 * Stores and reads simple values in one private preferences file named cashier. The type of the
 * value on put, and the type of the default on get, choose which typed accessor runs, so a key
 * must be read back with a default of the same type it was written with.
 */
package com.evlenor.cashier.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 收银台的本地存储（SharedPreferences）
 */
public class SPUtils {

    private static final String FILE_NAME = "cashier";

    private static SharedPreferences sp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; every call looks it up again by
        // name.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 按值的类型保存，其他类型存为字符串 */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, null included, is stored as its String.valueOf form, so put(key,
            // null) stores the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background and returns at once; a get right after still sees the new
        // value in memory.
        editor.apply();
    }

    /** 按默认值的类型读取 */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default becomes the string "null", so a missing key then reads as "null" and not
        // as null.
        return sp.getString(key, String.valueOf(defaultValue));
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
