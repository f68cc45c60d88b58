// Stand-in for the Deep Sky text extraction SDK's entry point: gives the text extraction of a context.
package com.samsung.android.app.sdk.deepsky.textextraction;

import android.content.Context;

public class TextExtractionProvider {
    private final Context context;

    private TextExtractionProvider(Context context) {
        this.context = context;
    }

    public static TextExtractionProvider with(Context context) {
        return new TextExtractionProvider(context);
    }

    /** Null when there is no context to work in. */
    public TextExtraction getTextExtraction() {
        return context == null ? null : new TextExtraction(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }
}
