/*
 * Integer ids of text recognition providers that OCRFragment passes to OcrManager.Builder.
 */
package com.samsung.android.visionintelligence.lens.text;

public class OcrDefinition {

    public static class CP {
        public static final int GOOGLE = 1;
        public static final int BAIDU = 2;
        public static final int DEEPSKY_TEXTEXTRACTION = 3;
    }
}
