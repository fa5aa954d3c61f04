package com.pingan.baselibs.utils;

import com.google.gson.Gson;

/**
 * JSON helpers over Gson.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /** Whether the two objects give the same JSON. */
    public static boolean isEqual(Object a, Object b) {
        return gson.toJson(a).equals(gson.toJson(b));
    }
}
