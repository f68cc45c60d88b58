package androidx.activity;

import android.util.Log;

import java.util.List;

/**
 * The app's shared string-building and logging helpers (they only live in this package): each
 * joins its parts in the order the callers read them, and the logging ones write the result under
 * the tag given last.
 */
public final class StringLogHelpers {
    private StringLogHelpers() {
    }

    /** Logs prefix + value under tag. */
    public static void logDebug(int value, String prefix, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Logs prefix + value under tag. */
    public static void logInfo(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    /** Logs prefix + value under tag. */
    public static void logDebugFlag(String prefix, String tag, boolean value) {
        Log.d(tag, prefix + value);
    }

    /** Logs prefix + value under tag. */
    public static void logDebugText(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Appends value to the builder and logs the whole under tag. */
    public static void appendAndLogDebug(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }

    /** Appends value to the builder and logs the whole under tag. */
    public static void appendAndLogInfo(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    /** Logs message under tag and returns the exception (with exceptionMessage) for the caller to throw. */
    public static IllegalArgumentException logErrorAndMakeException(String tag, String message, String exceptionMessage) {
        Log.e(tag, message);
        return new IllegalArgumentException(exceptionMessage);
    }

    /** The exception for an element of list that is not of the type the caller needs. */
    public static ClassCastException elementTypeException(int index, List<?> list) {
        Object element = list.get(index);
        return new ClassCastException("element " + index + " is "
                + (element == null ? "null" : element.getClass().getName()));
    }

    /** The element fromEnd places before the end of list (1: the last). */
    public static Object elementFromEnd(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String joinInt(int value, String prefix) {
        return prefix + value;
    }

    public static String joinInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends both parts to builder and returns its text. */
    public static String appendAndGetText(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String prefix, int firstValue, String separator, int secondValue, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(firstValue);
        builder.append(separator);
        builder.append(secondValue);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }
}
