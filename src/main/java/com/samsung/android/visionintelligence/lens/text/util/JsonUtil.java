package com.samsung.android.visionintelligence.lens.text.util;

import com.google.gson.Gson;

/**
 * Reads a JSON text into an object of the given class, matching JSON keys to field names.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T toJSONObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
