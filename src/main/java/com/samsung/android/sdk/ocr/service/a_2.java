package com.samsung.android.sdk.ocr.service;

import android.util.Log;

/** A logging helper of the app, moved into this package by the shrinker. */
public final class a_2 {
    private a_2() {
    }

    /** Appends value to the builder and logs the whole under tag. */
    public static void n(StringBuilder builder, String value, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }
}
