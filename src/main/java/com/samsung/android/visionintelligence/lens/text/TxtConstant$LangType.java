/*
 * Two int codes telling OCR apart from translation language choices.
 */
package com.samsung.android.visionintelligence.lens.text;

public class TxtConstant$LangType {
    public static final int OCR = 200;
    public static final int TRANS = 201;
}
