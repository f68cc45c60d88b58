/*
 * Declares four native int-returning functions, each taking one argument of any object type; no
 * library is loaded here.
 */
package com.samsung.android.visionintelligence.util;

class Native {
    public static native int dp_func0(Object param0);

    public static native int dp_func1(Object param0);

    public static native int dp_func2(Object param0);

    public static native int dp_func3(Object param0);
}
