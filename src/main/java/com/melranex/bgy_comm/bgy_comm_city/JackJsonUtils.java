/*
 * Converts between Java objects and JSON through three libraries. Jackson, through the shared
 * JacksonJsonMapper, handles toJson, fromJson and the Class-based json2List; Gson handles the
 * Type-based json2List; fastjson handles the three fastjson methods. The Jackson and Gson readers
 * return null for a null or empty string, while toJson and the fastjson class parser return null
 * when conversion fails.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melranex.JacksonJsonMapper;
import com.melranex.bgy_comm.HZLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.type.JavaType;

/**
 * 包含JSON序列化和反序列化相关方法
 */
public class JackJsonUtils {

    /**
     * volatile lets the double-checked lazy creation in getGsonInstance hand a fully built Gson to
     * other threads.
     */
    private static volatile Gson gson;

    public static Gson getGsonInstance() {
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    /**
     * 序列化成json字符串<br/>
     *
     * @param result 要序列化的对象
     * @return 如果序列化失败，返回null
     */
    public static <T> String toJson(T result) {
        if (null == result)
            return null;

        String resultString = null;
        StringWriter writer = new StringWriter();

        try {

            // The generator is closed before the writer is read, so buffered output is flushed
            // into it first. Any failure is printed and leaves resultString null.
            JsonGenerator jsonGenerator = new JsonFactory().createJsonGenerator(writer);
            JacksonJsonMapper.getInstance().writeValue(jsonGenerator, result);
            jsonGenerator.close();
            resultString = writer.toString();

        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultString;
    }


    /**
     * 反序列化成token,适用于返回对象结构较为单一的情况<br/>
     *
     * @param jsonString json字符串
     * @param clazz      泛型类引用,如果返回的是List<Guest> class参数为ArrayList.class
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) throws Exception {
        if (TextUtils.isEmpty(jsonString))
            return null;
        try {

            // Parse and mapping errors are rethrown unchanged to the caller.
            return JacksonJsonMapper.getInstance().readValue(jsonString, clazz);

        } catch (JsonParseException e) {
            throw e;
        } catch (JsonMappingException e) {
            throw e;
        }
    }


    /**
     * 反序列化成List格式数据,适用于返回对象结构较为单一的情况<br/>
     * 如需指定多个泛型请开发自己的解析规则
     *
     * @param jsonString json字符串
     * @param clazz      泛型<>中的类引用
     */
    public static <T> List<T> json2List(String jsonString, Class<T> clazz) throws Exception {

        if (TextUtils.isEmpty(jsonString))
            return null;

        // Builds ArrayList<clazz> as a Jackson type, so each element is read as clazz.
        JavaType listJavaType = getCollectionType(ArrayList.class, clazz);

        return JacksonJsonMapper.getInstance().readValue(jsonString, listJavaType);
    }

    /**
     * 构造Jackson反序列化用的泛型集合类型
     *
     * @param collectionClass 范型类
     * @param elementClasses  泛型<>
     */
    public static JavaType getCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
        // Composes a parameterized type such as ArrayList<City> from the collection class and the
        // element classes.
        return JacksonJsonMapper.getInstance().getTypeFactory().constructParametricType(collectionClass, elementClasses);
    }

    public static <T> List<T> json2List(String jsonString, Type type) throws Exception {
        if (TextUtils.isEmpty(jsonString))
            return null;

        try {

            // type carries the full generic list type, for example one built with a Gson
            // TypeToken, so Gson can create typed elements.
            return getGsonInstance().fromJson(jsonString, type);

        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    public static JSONObject parseObjectUseFastjson(String json) {
        // Returns fastjson's JSONObject view of the string.
        return JSON.parseObject(json);
    }

    public static <T> T parseObjectUseFastjson(String linkStr, Class<T> clazz) {
        try {
            // Any parse failure is logged by its message and turned into null.
            return JSON.parseObject(linkStr, clazz);
        } catch (Exception e) {
            HZLog.e("JackJsonUtils", e.getMessage());
            return null;
        }
    }

    /**
     * 把java对象转成json格式
     *
     * @param object
     */
    public static String toJSONStringUseFastjson(Object object) {
        return JSON.toJSONString(object);
    }
}
