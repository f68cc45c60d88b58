package net.http;

import okhttp3.Headers;

/**
 * Reads values out of response headers.
 */
public final class HeaderUtils {

    private HeaderUtils() {
    }

    /**
     * The Content-Length header as a number, or -1 when it is missing or not a number.
     */
    public static long contentLength(Headers headers) {
        String value = headers.get("Content-Length");
        if (value == null) {
            return -1L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
