/*
 * Runs on-device OCR over a bitmap and hands the recognized text to one registered listener. The
 * constructor builds the OCR helper only when the text-extraction provider exists and supports
 * OCR_ALL. Otherwise the helper stays null, extractText does nothing, and no result is ever
 * delivered. Each extractText call installs a fresh callback before starting OCR. That callback
 * reads the listener field only when OCR finishes, so setResultListener may come before or after
 * extractText as long as it precedes completion.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.sdk.ocr.OCRType;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.lens.text.util.OcrResultParsingUtil;

public class TextCheckHelper {
    private ResultListener mResultListener = null;
    /**
     * Null when OCR is unsupported here; each use is guarded by a null check.
     */
    private TextOcrManagerBuildHelper mTextOcrManagerBuildHelper;

    public TextCheckHelper(Context context) {
        TextExtraction textExtraction = TextExtractionProvider.with(context).getTextExtraction();
        // True only when the extraction object is non-null and supports OCR_ALL.
        if (!(textExtraction == null || !textExtraction.isSupported(OCRType.OCR_ALL))) {
            this.mTextOcrManagerBuildHelper = new TextOcrManagerBuildHelper(context, 3);
        } else {
            Log.i("TextCheckHelper", "TextExtraction is null. or NOT support");
        }

    }

    public void extractText(Bitmap bitmap) {
        if (mTextOcrManagerBuildHelper != null) {
            mTextOcrManagerBuildHelper.setOnOcrlistener(new OcrManager.OnOcrListener() {

                @Override
                public void onOcrComplete(OcrResult result) {
                    if (mResultListener != null) {
                        mResultListener.onResult(OcrResultParsingUtil.getRecognizedText(result, null));
                    } else {
                        Log.i("TextCheckHelper", "OcrTextExtractor.. onOcrComplete() ResultListener== null");
                    }
                }

                @Override
                public void onOcrFail(int errorCode) {
                    if (mResultListener != null) {
                        mResultListener.onResult(null);
                    } else {
                        Log.i("TextCheckHelper", "OcrTextExtractor.. onOcrFail() ResultListener== null");
                    }
                }
            });
            mTextOcrManagerBuildHelper.extractText(bitmap);
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.mResultListener = resultListener;
    }

    public interface ResultListener {
        public void onResult(String text);
    }
}
