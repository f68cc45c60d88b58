/*
 * Orders OCR lines by passing both arguments to OcrResultParsingUtil.compareByTopLeft; any
 * argument that is not an OcrResult.LineInfo fails the cast.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.Comparator;

public final class LineInfoComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return OcrResultParsingUtil.compareByTopLeft((OcrResult.LineInfo) first, (OcrResult.LineInfo) second);
    }
}
