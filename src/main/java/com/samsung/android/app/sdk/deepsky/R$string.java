/*
 * Holds one string resource identifier, set once when the class initializes.
 */
package com.samsung.android.app.sdk.deepsky;

public abstract class R$string {
    public static final int sss_suggestion_from;

    static {
        sss_suggestion_from = 2131952321;
    }
}
