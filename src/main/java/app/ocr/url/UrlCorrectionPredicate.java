/*
 * Tests each code point by handing it to URLCorrection.accepts and returning its answer unchanged.
 */
package app.ocr.url;

import com.samsung.android.ocr.stride.postocr.entity.URLCorrection;

import java.util.function.IntPredicate;

public final class UrlCorrectionPredicate implements IntPredicate {
    @Override
    public final boolean test(int codePoint) {
        return URLCorrection.accepts(codePoint);
    }
}
