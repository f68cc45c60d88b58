package androidx.activity;

import android.util.Log;

import java.util.List;

/**
 * The app's shared string-building and logging helpers (they only live in this package): each
 * joins its parts in the order the callers read them, and the logging ones write the result under
 * the tag given last.
 */
public final class b_2 {
    private b_2() {
    }

    /** Logs prefix + value under tag. */
    public static void u(int value, String prefix, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Logs prefix + value under tag. */
    public static void C(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    /** Logs prefix + value under tag. */
    public static void y(String prefix, String tag, boolean value) {
        Log.d(tag, prefix + value);
    }

    /** Logs prefix + value under tag. */
    public static void x(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Appends value to the builder and logs the whole under tag. */
    public static void z(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }

    /** Appends value to the builder and logs the whole under tag. */
    public static void D(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    /** Logs message under tag and returns the exception (with exceptionMessage) for the caller to throw. */
    public static IllegalArgumentException d(String tag, String message, String exceptionMessage) {
        Log.e(tag, message);
        return new IllegalArgumentException(exceptionMessage);
    }

    /** The exception for an element of list that is not of the type the caller needs. */
    public static ClassCastException b(int index, List<?> list) {
        Object element = list.get(index);
        return new ClassCastException("element " + index + " is "
                + (element == null ? "null" : element.getClass().getName()));
    }

    /** The element fromEnd places before the end of list (1: the last). */
    public static Object e(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    public static String B(String first, String second) {
        return first + second;
    }

    public static String k(String first, String second) {
        return first + second;
    }

    public static String f(int value, String prefix) {
        return prefix + value;
    }

    public static String g(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends both parts to builder and returns its text. */
    public static String n(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder o(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder p(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder q(String a, int b, String c, int d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    public static StringBuilder r(String a, String b, String c) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        return builder;
    }

    public static StringBuilder s(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }
}
