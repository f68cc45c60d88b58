// Stand-in for the Samsung OCR SDK's recognizer base: holds the engine provider for the chosen type and language,
// and recognises pictures through it.
package com.samsung.android.sdk.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

public abstract class RecognizerInternal {
    protected RecognizerProvider_OneUI411 mRecognizerProvider;
    protected RecognizerSupporter mRecognizerSupporter;
    protected final RecognizerParams mParams;

    public RecognizerInternal(Context context, OCRType ocrType, OCRLanguage language) {
        this(new RecognizerParams(context, ocrType, language));
    }

    public RecognizerInternal(RecognizerParams params) {
        mParams = params;
        mRecognizerSupporter = new RecognizerSupporter(params.context);
        createRecognizerProvider(params);
    }

    public abstract void createRecognizerProvider(RecognizerParams params);

    public void closeRecognizerProvider() {
        if (mRecognizerProvider != null) {
            mRecognizerProvider.close();
            mRecognizerProvider = null;
        }
    }

    public boolean recognize(Bitmap bitmap, OCRResult result) {
        return mRecognizerProvider != null && mRecognizerProvider.recognize(bitmap, result);
    }

    public boolean detectText(Bitmap bitmap) {
        return recognize(bitmap, new OCRResult());
    }

    public abstract void cancel();

    public abstract boolean recognizeBlockAt(Bitmap bitmap, Point point, boolean multiple, OCRResult result);

    public void close() {
        closeRecognizerProvider();
    }
}
