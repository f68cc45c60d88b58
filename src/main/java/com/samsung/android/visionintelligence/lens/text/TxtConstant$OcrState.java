/*
 * Recognition progress codes, ordered from not recognized (0) to recognized (2).
 */
package com.samsung.android.visionintelligence.lens.text;

public class TxtConstant$OcrState {
    public static final int NONRECOGNIZED = 0;
    public static final int RECOGNIZING = 1;
    public static final int RECOGNIZED = 2;
}
