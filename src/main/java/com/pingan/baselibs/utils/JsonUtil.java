package com.pingan.baselibs.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Objects to JSON text and back; text that doesn't parse gives null.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
