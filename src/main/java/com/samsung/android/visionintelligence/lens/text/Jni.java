/*
 * Loads native library "jni" at class init; declares three static native Object-to-String methods.
 */
package com.samsung.android.visionintelligence.lens.text;

public class Jni {
    static {
        System.loadLibrary("jni");
    }

    public static native String bdt(Object obj);

    public static native String gt(Object obj);

    public static native String od(Object obj);
}
