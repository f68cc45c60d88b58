/*
 * Handles a still image rather than a live camera preview: it reports non-preview mode, screen id
 * "401", a language selection view built with true, and leaves preview-dimension and orientation
 * updates empty. The caller supplies the image size and bitmap through setImageSize, which reruns
 * processing of selectedImage; resumeProcessImage reruns that processing without new dimensions.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.data.ImageBuffer;

public class LiveTranslationARImageFragment extends LiveTranslationARBaseFragment {
    private static final String TAG = LiveTranslationARImageFragment.class.getSimpleName();
    
    public LiveTranslationARImageFragment() {
        // A still image starts at angle 0, while the preview fragment below starts at 90.
        mCurrScreenOrientationAngle = 0;
    }
    

    public static LiveTranslationARImageFragment createInstance() {
        Log.d(TAG, "createInstance");
        return new LiveTranslationARImageFragment();
    }

    @Override
    public LiveTransLangSelectView getLiveTransLangSelectView() {
        return new LiveTransLangSelectView(getApplicationContext(), true);
    }

    @Override
    public String getScreenId() {
        return "401";
    }
    
    @Override
    public void updatePreviewDimension() {
    }
    
    @Override
    public void updateScreenOrientation() {
    }

    @Override
    public boolean isPreviewMode() {
        return false;
    }

    public void setImageSize(int width, int height, Bitmap bitmap) {
        mWidth = width;
        mHeight = height;
        mBitmap = bitmap;
        // Recalculated only after mWidth and mHeight hold the new size, so processImage runs
        // against the updated length.
        calculatePreviewBufferLength();
        processImage(selectedImage);
    }

    public void resumeProcessImage() {
        if (selectedImage != null) {
            // Without a selected image nothing is processed and only an error is logged.
            processImage(selectedImage);
        } else {
            Log.e(TAG, "resumeProcessImage() selectedImage is null");
        }
    }

}
