/*
 * Holds the context, OCR type, language and keep-open flag that a recognizer is built from, as
 * public, mutable fields.
 */
package com.samsung.android.sdk.ocr;

import android.content.Context;

public class RecognizerParams
{
    public Context      context;
    public OCRType      ocrType;
    public OCRLanguage  language;
    public boolean      keepOpen;

    public RecognizerParams(Context context, OCRType ocrType, OCRLanguage language)
    {
        this.context    = context;
        this.ocrType    = ocrType;
        this.language   = language;
        // The three-argument form always leaves keepOpen false.
        this.keepOpen   = false;
    }

    public RecognizerParams(Context context, OCRType ocrType, OCRLanguage language, boolean keepOpen)
    {
        this.context    = context;
        this.ocrType    = ocrType;
        this.language   = language;
        this.keepOpen   = keepOpen;
    }
}
