// Stand-in for the Samsung OCR SDK's recognition languages (AUTO lets the engine choose).
package com.samsung.android.sdk.ocr;

public enum OCRLanguage {
    AUTO,
    ENGLISH,
    KOREAN,
    CHINESE,
    JAPANESE
}
