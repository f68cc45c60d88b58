/*
 * Builds a recognizer by running the base RecognizerInternal setup from either constructor and
 * logging a fixed version string. It installs a RecognizerProvider_OneUI411 as its provider, built
 * from the given params and the inherited mRecognizerSupporter. Cancelling and recognizing a block
 * at a point are not supported here: both only log a warning.
 */
package com.samsung.android.sdk.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

public class RecognizerInternal_OneUI411 extends RecognizerInternal
{
    private static final String TAG = "RecognizerInternal_OneUI411";
    private static final String RECOGNIZER_VERSION = "3.4.251128";

    public RecognizerInternal_OneUI411(Context context, OCRType ocrType, OCRLanguage language)
    {
        super(context, ocrType, language);
        Log.i(TAG, "OCR Recognizer(Internal_OneUI411) is initialized with version: " + RECOGNIZER_VERSION);
    }

    public RecognizerInternal_OneUI411(RecognizerParams rParams)
    {
        super(rParams);
        Log.i(TAG, "OCR Recognizer(Internal_OneUI411) is initialized with version: " + RECOGNIZER_VERSION);
    }

    @Override
    public void createRecognizerProvider(RecognizerParams rParams)
    {
        closeRecognizerProvider();
        // Any current provider is closed first because this assignment overwrites
        // mRecognizerProvider.
        mRecognizerProvider = new RecognizerProvider_OneUI411(rParams, mRecognizerSupporter);
    }

    /* Public API */

    @Override
    public void cancel() { Log.w(TAG, "Cancel operation is not supported in Recognizer OneUI4.1.1"); }

    @Override
    public boolean recognizeBlockAt(Bitmap imgBitmap, Point point, boolean multiple, OCRResult ocrResult) {
        Log.w(TAG, "recognizeBlockAt(...) is not supported in Recognizer OneUI4.11");
        // Returns false without using the bitmap or point and without writing to ocrResult.
        return false;
    }
}
