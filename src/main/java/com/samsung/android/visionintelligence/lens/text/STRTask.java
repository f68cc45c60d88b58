/*
 * Prepares one key frame for scene text recognition and hands it to OcrManager. doInBackground
 * runs in a fixed order. First it measures the padding between the region of interest and the
 * frame edges. Next it chooses a target size whose long side fits mMaxResizeLength, and stores
 * that size and the ratio on the frame. Then it replaces the buffer with the JPEG returned by
 * _getSTRImage. Last it starts OCR with the given listener and reports STR_WAITING. All tasks
 * share one static result cache.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class STRTask extends LiveTranslationTask {
    private static final String TAG = STRTask.class.getSimpleName();
    /**
     * Static, so every STRTask instance passes the same result cache to each OcrManager it builds.
     */
    private static final HashMap<String, OcrResult> sOcrResultCacheMap = new HashMap<>();
    private static final int JPEG_QUALITY = 95;
    /**
     * Held weakly so the task does not keep the Context alive. doInBackground returns false if the
     * Context has already been collected.
     */
    private final WeakReference<Context> contextHolder;
    private final OcrManager.OnOcrListener ocrListener;
    private int mResizedPreviewWidth = 0;
    private int mResizedPreviewHeight = 0;
    /**
     * In preview mode the long-side limit is 1080, unless on-device OCR is enabled. Outside
     * preview mode it is always OcrManager.MAX_IMG_LONG_SIZE.
     */
    private final int mMaxResizeLength;
    private final boolean mIsPreviewMode;
    /**
     * Given in the same axes as the key frame's width and height, because the padding is measured
     * against them.
     */
    private final Rect mROIinLandscapeAxis;
    /**
     * Holds the left, top, right and bottom distances from the ROI to the frame edges, in that
     * order.
     */
    private int[] mPaddingParams;

    public STRTask(KeyFrame keyFrame, TaskStatusListener statusListener, Context context,
                   OcrManager.OnOcrListener ocrListener, Rect roiRect, boolean previewMode) {
        super(keyFrame, statusListener);
        contextHolder = new WeakReference<>(context);
        this.ocrListener = ocrListener;
        mROIinLandscapeAxis = roiRect;
        mIsPreviewMode = previewMode;
        mMaxResizeLength = mIsPreviewMode ? (FeatureInitializer.onDeviceOcr ? OcrManager.MAX_IMG_LONG_SIZE : 1080) : OcrManager.MAX_IMG_LONG_SIZE;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        Context context = contextHolder.get();
        if (context == null) {
            Log.w(TAG, "skip task: null context");
            return false;
        }

        Log.d(TAG, "doInBackground : E");
        mPaddingParams = new int[4];

        mStatusListener.updateStatus(LiveTranslationTaskManager.STATUS.STR_PREPARING);
        // Must run before decideAndSetResizeParams, which overwrites the frame's width and height
        // with the resized values.
        calcPaddingParams();
        decideAndSetResizeParams();
        requestFrameResize();

        // The resize ratio passed here is the one decideAndSetResizeParams just stored on the key
        // frame.
        new OcrManager
                .Builder(context, mKeyFrame.getSTRCP())
                .setResizeRatio(mKeyFrame.getResizeRatio())
                .setResizeable(false)
                .setOcrListener(ocrListener)
                .setOcrResultCacheMap(sOcrResultCacheMap)
                .setAutoRelease(true)
                .execute(mKeyFrame);
        mStatusListener.updateStatus(LiveTranslationTaskManager.STATUS.STR_WAITING);
        return true;
    }

    /**
     * Example: a 1920x1080 frame with ROI (100, 50, 1820, 1030) gives padding 100, 50, 100, 50.
     */
    private void calcPaddingParams() {
        mPaddingParams[0] = mROIinLandscapeAxis.left;
        mPaddingParams[1] = mROIinLandscapeAxis.top;
        mPaddingParams[2] = mKeyFrame.getWidth() - mROIinLandscapeAxis.right;
        mPaddingParams[3] = mKeyFrame.getHeight() - mROIinLandscapeAxis.bottom;
    }

    /**
     * Scales the long side to mMaxResizeLength and the short side by the same ratio, each rounded
     * down to an even value by & ~1. Example with a limit of 1080: 1920x1080 gives ratio 0.5625,
     * and the height 607.5 is truncated to 607, then made even as 606.
     */
    private void decideAndSetResizeParams() {
        float resizeRatio;
        Log.i(TAG, "Before mKeyFrame.getWidth()=" + mKeyFrame.getWidth() + ", mKeyFrame.getHeight()=" + mKeyFrame.getHeight());
        if (mKeyFrame.getWidth() >= mKeyFrame.getHeight()) {
            mResizedPreviewWidth = (mMaxResizeLength) & ~1;
            resizeRatio = (float) mResizedPreviewWidth / mKeyFrame.getWidth();
            mResizedPreviewHeight = ((int) ((float) mKeyFrame.getHeight() * resizeRatio)) & ~1;
        } else {
            mResizedPreviewHeight = (mMaxResizeLength) & ~1;
            resizeRatio = (float) mResizedPreviewHeight / mKeyFrame.getHeight();
            mResizedPreviewWidth = ((int) ((float) mKeyFrame.getWidth() * resizeRatio)) & ~1;
        }

        // Both sides must be strictly below the limit. In that case the sizes computed above are
        // discarded, so the frame is never upscaled and odd sizes are kept as they are.
        if (mKeyFrame.getWidth() < mMaxResizeLength && mKeyFrame.getHeight() < mMaxResizeLength) {
            mResizedPreviewWidth = mKeyFrame.getWidth();
            mResizedPreviewHeight = mKeyFrame.getHeight();
            resizeRatio = 1.0f;
        }
        Log.d(TAG, "mResizedPreviewWidth=" + mResizedPreviewWidth
                + ", mResizedPreviewHeight=" + mResizedPreviewHeight + ", mPreviewResizedRatio=" + resizeRatio);

        // Runs before the frame's ratio is set, and turns the landscape-ordered size into the
        // stored width and height.
        setWidthAndHeightConsideringRotation();
        mKeyFrame.setResizeRatio(resizeRatio);
    }

    /**
     * The buffer is replaced by _getSTRImage's output, and the frame format is switched to JPEG to
     * match it.
     */
    private void requestFrameResize() {
        Log.d(TAG, "mPaddingParams Area - Left:" + mPaddingParams[0] + ", Top:" + mPaddingParams[1] + ", Right" + mPaddingParams[2] + ", Bottom" + mPaddingParams[3]);
        mKeyFrame.setBuffer(LiveTranslation._getSTRImage(mKeyFrame.getBuffer(), mResizedPreviewWidth, mResizedPreviewHeight,
                                                         mPaddingParams[0], mPaddingParams[1], mPaddingParams[2], mPaddingParams[3],
                                                         mKeyFrame.getRotation(), JPEG_QUALITY));
        mKeyFrame.setFrameFormat(KeyFrame.FrameFormat.JPEG);
    }

    /**
     * For any rotation other than 0 or 180, width and height are swapped. For example, 1080x606 at
     * rotation 90 is stored as 606x1080.
     */
    private void setWidthAndHeightConsideringRotation() {
        if (mKeyFrame.getRotation() == 0 || mKeyFrame.getRotation() == 180) {
            mKeyFrame.setWidth(mResizedPreviewWidth);
            mKeyFrame.setHeight(mResizedPreviewHeight);
        } else {
            mKeyFrame.setWidth(mResizedPreviewHeight);
            mKeyFrame.setHeight(mResizedPreviewWidth);
        }
        Log.i(TAG, "After mKeyFrame.getWidth()=" + mKeyFrame.getWidth() + ", mKeyFrame.getHeight()=" + mKeyFrame.getHeight());
    }
}
