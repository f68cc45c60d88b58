/*
 * Holds the mode number that text-mining mode data passes to its base class.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.textmining;

public class TextMining {
    public static final int MODE = 1000;
}
