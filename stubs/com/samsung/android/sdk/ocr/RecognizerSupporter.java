// Stand-in for the Samsung OCR SDK's recognizer support data: the context and settings a provider works with.
package com.samsung.android.sdk.ocr;

import android.content.Context;

public class RecognizerSupporter {
    public final Context context;

    public RecognizerSupporter(Context context) {
        this.context = context;
    }
}
