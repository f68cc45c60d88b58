// Stand-in for the Deep Sky text extraction SDK's recognition languages: the id the recognizer takes and the OCR
// SDK language it stands for (All lets the engine choose).
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper;

import com.samsung.android.sdk.ocr.OCRLanguage;

public enum TextExtractionOCRLanguage {
    All(-1, OCRLanguage.AUTO),
    English(0, OCRLanguage.ENGLISH),
    Korean(1, OCRLanguage.KOREAN),
    Chinese(2, OCRLanguage.CHINESE),
    Japanese(3, OCRLanguage.JAPANESE);

    private final int id;
    private final OCRLanguage ocrLanguage;

    TextExtractionOCRLanguage(int id, OCRLanguage ocrLanguage) {
        this.id = id;
        this.ocrLanguage = ocrLanguage;
    }

    public int getId() {
        return id;
    }

    public OCRLanguage getOcrLanguage() {
        return ocrLanguage;
    }

    /** Unknown ids give All. */
    public static TextExtractionOCRLanguage getByValue(int id) {
        for (TextExtractionOCRLanguage language : values()) {
            if (language.id == id) {
                return language;
            }
        }
        return All;
    }
}
