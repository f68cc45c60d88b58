// Stand-in for the vision extension framework's image translator SDK: the app makes instances of it and has it hand a
// translation result to the app's callback.
package com.samsung.android.vexfwk.sdk.imagetranslator;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslateCallback;

public class VexFwkImageTranslator {
    public static void deliverTranslation(TranslateCallback callback, Object result) {
        callback.onTranslated(result);
    }
}
