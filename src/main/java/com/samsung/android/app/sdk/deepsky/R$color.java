/*
 * Holds one color resource identifier, set once when the class initializes.
 */
package com.samsung.android.app.sdk.deepsky;

public abstract class R$color {
    public static final int transparent;

    static {
        transparent = 2131101438;
    }
}
