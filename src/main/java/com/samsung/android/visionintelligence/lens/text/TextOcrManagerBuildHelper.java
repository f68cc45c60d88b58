/*
 * Wraps one OcrManager.Builder for a single recognition request. Setters pass options through,
 * extractText attaches the listener and runs the builder, and releaseBuilder frees it. After
 * release, every method does nothing because the builder reference is null.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.HashMap;

public class TextOcrManagerBuildHelper {
    /**
     * Static, so every helper's builder gets the same OCR result cache for the life of the
     * process.
     */
    private static final HashMap<String, OcrResult> sOcrResultCacheMap = new HashMap<>();
    private OcrManager.Builder mOcrManagerBuilder;
    private OcrManager.OnOcrListener mOnOcrlistener;

    public TextOcrManagerBuildHelper(@NonNull Context context, int ocrServerNum) {
        mOcrManagerBuilder = new OcrManager.Builder(context, ocrServerNum);
        mOcrManagerBuilder.setOcrResultCacheMap(sOcrResultCacheMap);
    }

    public void setDesiredOcrLangCode(String ocrLangCode) {
        if (mOcrManagerBuilder != null) {
            mOcrManagerBuilder.setDesiredOcrLangCode(ocrLangCode);
        }
    }

    /**
     * Stored here and handed to the builder only inside extractText, so it must be set before that
     * call.
     */
    public void setOnOcrlistener(OcrManager.OnOcrListener listener) {
        this.mOnOcrlistener = listener;
    }

    public void setRoiRect(Rect roiRect) {
        if (mOcrManagerBuilder != null) {
            mOcrManagerBuilder.setRoiRect(roiRect);
        }
    }

    public void extractText(Bitmap bitmap) {
        if (mOcrManagerBuilder != null) {
            mOcrManagerBuilder
                    .setResizeVariables(bitmap)
                    .setOcrListener(mOnOcrlistener);
            mOcrManagerBuilder.execute(bitmap);
        }
    }

    public void releaseBuilder() {
        if (mOcrManagerBuilder != null) {
            mOcrManagerBuilder.release();
            mOcrManagerBuilder = null;
        }
    }
}
