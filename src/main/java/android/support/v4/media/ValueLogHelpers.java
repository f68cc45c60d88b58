package android.support.v4.media;

import android.util.Log;

/**
 * The app's string-building and logging helpers (they only live in this
 * package): each joins its parts in the order the callers read them, and the logging ones write
 * the result under the tag given last.
 */
public final class ValueLogHelpers {
    private ValueLogHelpers() {
    }

    /** Logs prefix + value under tag. */
    public static void logDebug(int value, String prefix, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Logs prefix + value under tag as an error (a value out of range). */
    public static void logError(int value, String prefix, String tag) {
        Log.e(tag, prefix + value);
    }

    /** first + separator + second, e.g. "Bordeaux, France". */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
