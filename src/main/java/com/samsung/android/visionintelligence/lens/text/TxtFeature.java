/*
 * Feature switch; DUMP_OCR_RESULT is false, so any check on it stays off.
 */
package com.samsung.android.visionintelligence.lens.text;

public class TxtFeature {
    public static final boolean DUMP_OCR_RESULT = false;
}
