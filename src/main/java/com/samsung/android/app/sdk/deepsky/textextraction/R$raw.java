/*
 * Holds one raw resource identifier, set once at class initialization.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$raw {
    public static final int translation_auto_detecting;

    static {
        translation_auto_detecting = 2131886081;
    }
}
