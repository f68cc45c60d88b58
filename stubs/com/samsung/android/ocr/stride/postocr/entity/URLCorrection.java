// Stand-in for the Samsung OCR post-processing library's URL correction (com.samsung.android.ocr.stride, shipped
// with the device's OCR engine, not served): which characters may stand in a URL that recognised text is corrected
// into: ASCII letters and digits and the unreserved, reserved and percent characters of RFC 3986.
package com.samsung.android.ocr.stride.postocr.entity;

public final class URLCorrection {
    private static final String URL_SYMBOLS = "-._~:/?#[]@!$&'()*+,;=%";

    private URLCorrection() {
    }

    public static boolean accepts(int codePoint) {
        return (codePoint >= 'a' && codePoint <= 'z')
                || (codePoint >= 'A' && codePoint <= 'Z')
                || (codePoint >= '0' && codePoint <= '9')
                || (codePoint < 128 && URL_SYMBOLS.indexOf(codePoint) >= 0);
    }
}
