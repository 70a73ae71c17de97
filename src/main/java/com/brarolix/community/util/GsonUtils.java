/*
 * Lazily creates one shared Gson on the first call and routes jsonToBean through it, so all
 * parsing uses the same instance.
 */
package com.brarolix.community.util;

import com.google.gson.Gson;

public class GsonUtils {

    private GsonUtils() {
    }

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static <T> T jsonToBean(String json, Class<T> type) {
        return getGson().fromJson(json, type);
    }
}
