package com.be.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    private static Gson Gson;
    private static Gson LenientGson;

    private JsonUtil() {

    }


    /**
     * 使用Gson将一个Java对象序列化成Json字符串
     *
     * @param obj 对象
     * @return Json字符串(出错时为空字符串)
     */
    public static String toJson(Object obj) {

        String Json = "";
        try {
            Json = new Gson().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Json;
    }

    public static <T> T fromJson(String Json, Type type) {

        return fromJson(Json, type, false);

    }

    public static <T> T fromJson(String Json, Type type, boolean lenient) {

        T result = null;
        try {

            Gson gson = lenient ?
                    getLenientGson() :
                    getGson();

            result = gson.fromJson(Json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public static <T> T fromJson(String Json, Class<T> clazz) {

        return fromJson(Json, clazz, false);

    }

    /**
     * 使用Gson将Json字符串反序列化成Java对象
     *
     * @param Json    Json字符串
     * @param clazz   类的Class
     * @param <T>     Json字符串表示的对象值
     * @param lenient 宽容模式
     * @return 反序列化得到的对象，出错时为null
     */
    public static <T> T fromJson(String Json, Class<T> clazz, boolean lenient) {

        T result = null;
        try {

            Gson gson = lenient ?
                    getLenientGson() :
                    getGson();

            result = gson.fromJson(Json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public static <T> List<T> json2List(String josn, Class<T> clazz) {

        ArrayList<T> ts = null;
        try {
            // The element class is passed in: a type variable is erased and Gson would read maps.
            ts = fromJson(josn, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    private static Gson getGson() {

        if (Gson == null) {
            Gson = new Gson();
        }

        return Gson;
    }

    private static Gson getLenientGson() {

        if (LenientGson == null) {

            LenientGson = new GsonBuilder()
                    .registerTypeAdapterFactory(new LenientTypeAdapterFactory())
                    .create();
        }

        return LenientGson;
    }

}
