package com.dorvevia.pigdating.core.utils.gson;

import com.google.gson.Gson;

/**
 * The one Gson of the app: JSON names are the models' field names.
 */
public final class XGsonManager {
    private static final Gson GSON = new Gson();

    private XGsonManager() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
