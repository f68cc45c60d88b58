package com.samsung.android.app.sdk.deepsky.textextraction.translate;

/**
 * Receives the result of an image translation.
 */
public interface TranslateCallback {
    void onTranslated(Object result);
}
