/*
 * Static Gson helpers that turn JSON text into objects, lists or arrays, and turn objects back
 * into JSON. Each parse method returns null for null or empty input. parseJson and parseToList
 * also return null, after printing the stack trace, when the text is not valid JSON.
 * parseToArrayList instead lets the syntax error propagate.
 */
package com.garvoza.client.lib.http;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 基于Gson的JSON工具类
 */

public class GsonUtil {
    /**
     * 解析JSON字符串到一个实体类
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 解析JSON字符串到一个ArrayList中
     */
    public static <T> ArrayList<T> parseToArrayList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The text is first read as a list of JSON objects, and each one is then bound to clazz,
        // because a TypeToken cannot carry the runtime class of T. Every element must therefore be
        // a JSON object.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    /**
     * 解析数组到一个List
     */
    public static <T> java.util.List<T> parseToList(String json,
                                                    Class<T[]> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        java.util.List<T> arrayList = null;
        try {
            T[] dataArray = new Gson().fromJson(json, clazz);
            // Arrays.asList returns a fixed-size list backed by the array, so add or remove throws
            // UnsupportedOperationException.
            arrayList = Arrays.asList(dataArray);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * 将对象转换程json
     */
    public static String toJson(Object o) {
        String value = null;

        if (o != null) {
            value = new Gson().toJson(o);
        }
        return value;
    }
}
