/*
 * Gson wrappers that swallow errors: serialization falls back to an empty string and every parse
 * to null, with the exception printed. Parsing reuses one of two lazily created Gson instances,
 * the plain one or one with LenientTypeAdapterFactory, chosen by the lenient flag, which the
 * shorter overloads pass as false. json2List builds an ArrayList type for the given element class
 * and goes through the Type overload.
 */
package com.be.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    private static Gson gson;
    private static Gson lenientGson;

    private JsonUtil() {

    }


    /**
     * 使用Gson将一个Java对象序列化成Json字符串
     *
     * @param obj 对象
     * @return Json字符串(出错时为空字符串)
     */
    public static String toJson(Object obj) {

        String json = "";
        try {
            // Unlike parsing, a fresh Gson is built for each call rather than the cached one.
            json = new Gson().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    public static <T> T fromJson(String json, Type type) {

        return fromJson(json, type, false);

    }

    public static <T> T fromJson(String json, Type type, boolean lenient) {

        T result = null;
        try {

            Gson gson = lenient ?
                    getLenientGson() :
                    getGson();

            // The cast to T is unchecked, so a mismatch between type and the caller's target
            // surfaces at the caller, not in this catch.
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public static <T> T fromJson(String json, Class<T> clazz) {

        return fromJson(json, clazz, false);

    }

    /**
     * 使用Gson将Json字符串反序列化成Java对象
     *
     * @param json    Json字符串
     * @param clazz   类的Class
     * @param <T>     Json字符串表示的对象值
     * @param lenient 宽容模式
     * @return 反序列化得到的对象，出错时为null
     */
    public static <T> T fromJson(String json, Class<T> clazz, boolean lenient) {

        T result = null;
        try {

            Gson gson = lenient ?
                    getLenientGson() :
                    getGson();

            result = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public static <T> List<T> json2List(String json, Class<T> clazz) {

        // Stays null if parsing fails; fromJson already catches its own errors, so null is the
        // usual failure result.
        ArrayList<T> ts = null;
        try {
            // The element class is passed in: a type variable is erased and Gson would read maps.
            ts = fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    private static Gson getGson() {

        // Created on the first parse and reused by later ones.
        if (gson == null) {
            gson = new Gson();
        }

        return gson;
    }

    private static Gson getLenientGson() {

        if (lenientGson == null) {

            lenientGson = new GsonBuilder()
                    .registerTypeAdapterFactory(new LenientTypeAdapterFactory())
                    .create();
        }

        return lenientGson;
    }

}
