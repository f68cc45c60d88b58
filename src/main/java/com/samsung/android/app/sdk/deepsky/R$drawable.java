/*
 * Holds one drawable resource identifier, set once when the class initializes.
 */
package com.samsung.android.app.sdk.deepsky;

public abstract class R$drawable {
    public static final int sss_ic_suggestion;

    static {
        sss_ic_suggestion = 2131231579;
    }
}
