/*
 * Limits on extracted text length, font scale and language history size.
 */
package com.samsung.android.visionintelligence.lens.text;

public class TxtConstant {
    public static final int EXTRACT_MAX_TEXT_CHARACTER_NUMBER = 30000;
    public static final float MAX_FONT_SCALE = 1.3f;
    public static final int MAX_LANGUAGE_HISTORY_COUNT = 5;
}
