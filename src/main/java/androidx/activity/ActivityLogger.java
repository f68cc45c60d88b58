package androidx.activity;

import android.util.Log;

/**
 * App logging and path helpers kept in this package: log a message with a value appended, and join
 * a folder and a file name.
 */
public final class ActivityLogger {
    private ActivityLogger() {
    }

    public static void logValue(int value, String message, String tag) {
        Log.i(tag, message + value);
    }

    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    public static String joinPath(String folder, String name) {
        return folder + "/" + name;
    }
}
