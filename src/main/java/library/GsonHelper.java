/*
 * Wraps one shared Gson instance behind a lazily created singleton. toJson is static, while the
 * parsing methods are reached through getInstance, and all of them delegate to the same Gson.
 */
package library;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson 封装
 */
public class GsonHelper {
    private static GsonHelper instance;
    private static final Gson gson = new Gson();

    private GsonHelper() {
    }

    public static synchronized GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T json2Bean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * JSON 数组 → List; 空文本或 "null" 得到空列表
     */
    public <T> List<T> getGsonList(String json, Class<T> clazz) {
        // TypeToken.getParameterized builds List<clazz> at runtime, so elements are deserialized
        // as clazz rather than as maps. Gson returns null for empty or "null" input, and that null
        // is replaced by a new empty list.
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * JSON 对象中某个键的值(字符串保持原文, 数字为 Double), 没有该键返回null
     */
    public Object getValue(String json, String key) {
        // Parsing into a raw Map uses Gson's default types, so nested objects come back as maps
        // and arrays as lists. Empty or "null" input gives a null map and so null, the same result
        // as a key whose value is JSON null.
        Map<?, ?> map = gson.fromJson(json, Map.class);
        return map == null ? null : map.get(key);
    }
}
