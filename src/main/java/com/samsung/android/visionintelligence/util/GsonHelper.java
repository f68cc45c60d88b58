/*
 * Lazily builds one shared Gson instance that also converts ZonedDateTime values to and from ISO
 * strings.
 */
package com.samsung.android.visionintelligence.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class GsonHelper
{
    private static Gson gson = null;

    /**
     * The method is synchronized, so threads racing on the first call still create only one
     * instance.
     */
    public static synchronized Gson getGson() {
        if (null == gson) {
            // write emits toString, whose zoned form read parses back with ISO_ZONED_DATE_TIME.
            // nullSafe maps null to JSON null in both directions, so neither method receives null.
            gson = new GsonBuilder().registerTypeAdapter(ZonedDateTime.class, new TypeAdapter<ZonedDateTime>() {
                public void write(JsonWriter out, ZonedDateTime value) throws IOException {
                    out.value(value.toString());
                }
                public ZonedDateTime read(JsonReader in) throws IOException {
                    return ZonedDateTime.parse(in.nextString(), DateTimeFormatter.ISO_ZONED_DATE_TIME);
                }
            }.nullSafe()).create();
        }
        return gson;
    }
}
