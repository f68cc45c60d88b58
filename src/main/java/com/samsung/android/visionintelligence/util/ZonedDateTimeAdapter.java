/*
 * Gson adapter that stores ZonedDateTime as text. write uses toString, and read parses the text
 * back with the ISO zoned format, which accepts an offset with an optional bracketed zone ID and
 * throws DateTimeParseException on other text. It handles no nulls itself, so FileUtil.getGson
 * wraps it in nullSafe.
 */
package com.samsung.android.visionintelligence.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class ZonedDateTimeAdapter extends TypeAdapter<ZonedDateTime> {
    @Override
    public final void write(final JsonWriter out, final ZonedDateTime zonedDateTime) throws IOException {
        out.value(zonedDateTime.toString());
    }

    @Override
    public final ZonedDateTime read(final JsonReader in) throws IOException {
        return ZonedDateTime.parse(in.nextString(), DateTimeFormatter.ISO_ZONED_DATE_TIME);
    }
}
