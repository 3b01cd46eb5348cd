/*
 * Helpers that turn raw response text into org.json objects, convert between JSON and string maps,
 * and wrap JSONObject.put so callers need not catch JSONException. Failures are printed and turned
 * into null, an empty array or an unchanged object, so callers check results instead of catching
 * exceptions.
 */
package com.evlenor.cashier.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 从http的原始报文中解析出json对象
     *
     * @param orginStr http的原始报文
     * @return json对象
     */
    public static JSONObject parseJsonObject(String orginStr) {
        if (orginStr != null && !TextUtils.isEmpty(orginStr)) {
            try {
                // Keeps the text from the first '{' to the last '}', dropping any wrapping; e.g.
                // "cb({"a":1});" becomes {"a":1}. With no brace, indexOf gives -1, substring
                // throws, and null is returned.
                String result = orginStr.substring(orginStr.indexOf("{"), orginStr.lastIndexOf("}") + 1);
                return new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 从http的原始报文中解析出json数组对象
     *
     * @param orginStr http的原始报文
     * @return json数组
     */
    public static JSONArray parseJsonArray(String orginStr) {
        // Starts empty so that null, empty or unparseable input yields an empty array rather than
        // null.
        JSONArray jsonArray = new JSONArray();
        if (orginStr != null && !TextUtils.isEmpty(orginStr)) {
            try {
                // Same trimming as parseJsonObject, from the first '[' to the last ']'.
                String result = orginStr.substring(orginStr.indexOf("["), orginStr.lastIndexOf("]") + 1);
                jsonArray = new JSONArray(result);
            } catch (Exception e) {
                e.printStackTrace();
                return jsonArray;
            }

        }
        return jsonArray;
    }

    /**
     * 判断jsonArray是否为空
     *
     * @param jsonArray jsonArray
     * @return 是否为空
     */
    public static boolean emptyJsonArray(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() < 1;
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            // A null key is skipped without effect; a JSONException from put, such as for a NaN
            // number, or a null json is only printed.
            if (key == null) return;
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * json对象转map
     *
     * @param jsonObject json对象
     * @return map 对象
     */
    public static Map<String, Object> parseJsonToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        Iterator it;
        if (jsonObject != null) {
            it = jsonObject.keys();// 获得key
            while (it.hasNext()) {
                String key = (String) it.next();
                // Every value is stored in its optString form, so numbers, booleans and nested
                // objects all become strings; e.g. {"n":1} maps n to "1".
                map.put(key, jsonObject.optString(key));
            }
        }
        return map;
    }

    /**
     * json字符串转map
     *
     * @param orginStr json字符串
     * @return map 对象
     */
    public static Map<String, Object> parseJsonToMap(String orginStr) {
        try {
            // Unparseable text gives null from parseJsonObject, which parseJsonToMap turns into an
            // empty map, not null.
            return parseJsonToMap(parseJsonObject(orginStr));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析json数组
     *
     * @param jsonArray json对象
     * @return list
     */
    public static List<Map<String, Object>> parseJsonArrToMapList(JSONArray jsonArray) {
        List<Map<String, Object>> mapList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws if an element is not an object, which ends the loop and
                // returns the maps built so far.
                Object obj = jsonArray.getJSONObject(i);
                Map<String, Object> map = parseJsonToMap((JSONObject) obj);
                mapList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapList;
    }

    /**
     * 解析json string
     *
     * @param orginStr json字符串
     * @return list
     */
    public static List<Map<String, Object>> parseJsonArrToMapList(String orginStr) {
        try {
            // parseJsonArray never returns null, so bad input gives an empty list here.
            return parseJsonArrToMapList(parseJsonArray(orginStr));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将Map<String, Object>转换为JsonObject;
     *
     * @param map Map<String, Object>
     * @return JsonObject
     */
    public static JSONObject parseMapToJSONObject(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                // Values are written as their toString text and null values as an empty string, so
                // the object holds only strings.
                json.put(key, (map.get(key) != null ? map.get(key).toString() : ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 将List<Map<String, Object>>转换为JsonArray
     *
     * @param list List<Map<String, Object>>
     * @return JsonArray
     */
    public static JSONArray parseListToJSONArray(List<Map<String, Object>> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.put(parseMapToJSONObject(list.get(i)));
        }
        return array;
    }

    /**
     * 遍历json数组
     *
     * @param array json数组
     * @param it    遍历执行
     */
    public static void iterateArray(JSONArray array, ArrayIterator it) {
        // optJSONObject passes null for elements that are not objects, so the iterator must handle
        // a null item.
        for (int i = 0; i < array.length(); i++)
            it.iterate(i, array.optJSONObject(i));
    }

    /**
     * 合并两个json object
     *
     * @param from json object
     * @param to   json object
     * @return 添加了from的json object
     */
    public static JSONObject mergeJsonObj(JSONObject from, JSONObject to, String excludePrefix) {
        try {
            Iterator<String> i = from.keys();
            while (i.hasNext()) {
                String key = i.next();
                // Keys containing excludePrefix anywhere, not only at the start, are skipped; an
                // empty prefix copies every key, and keys already in "to" are overwritten. E.g.
                // the prefix "_" skips both "_id" and "a_b".
                if (TextUtils.isEmpty(excludePrefix) || !key.contains(excludePrefix))
                    to.put(key, from.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return to;
    }


    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static boolean isEmpty(JSONArray json) {
        return json == null || json.length() == 0;
    }

    public interface ArrayIterator {
        void iterate(int index, JSONObject item);
    }

}
