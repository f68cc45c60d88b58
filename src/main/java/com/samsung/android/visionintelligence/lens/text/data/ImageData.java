package com.samsung.android.visionintelligence.lens.text.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.visionintelligence.util.ImgUtil;

/**
 * Holds one bitmap and recycles it only if it was loaded from a path here.
 */
public class ImageData {
    private static final String TAG = "ImageData";
    private boolean isBitmapLoadedInside = false;
    private String mImgPath = "";
    private Bitmap mBitmap = null;

    private Bitmap loadBitmap(Context context, String imgPath) {
        return ImgUtil.getInstance().load(context, imgPath).bitmap;
    }

    private void releaseBmp() {
        // Bitmaps passed to setImage are only dropped here, never recycled.
        if (isBitmapLoadedInside && mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    public int getHeight() {
        // Width and height are 0 when no bitmap is set.
        if (mBitmap != null) {
            return mBitmap.getHeight();
        }

        return 0;
    }

    /**
     * Get bitmap image which should be already loaded into memory
     * CAUTION!!!!
     * If you copy bitmap from this, remember that you should release it.
     */
    public Bitmap getImage() {
        return mBitmap;
    }

    public String getImagePath() {
        return mImgPath;
    }

    public int getWidth() {
        if (mBitmap != null) {
            return mBitmap.getWidth();
        }

        return 0;
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        releaseBmp();
    }

    /**
     * Set internal bitmap with external bitmap instance.
     * You SHOULD NOT RECYLE bmp at your side once you call this function.
     */
    public void setImage(Bitmap bmp) {
        // Passing the current instance returns early. Otherwise releaseBmp would recycle the
        // bitmap about to be set.
        if (mBitmap == bmp) {
            Log.w(TAG, "This bmp is already set!!");
            return;
        }
        // Release runs before the flag is cleared, so a bitmap previously loaded from a path is
        // still recycled.
        releaseBmp();

        mBitmap = bmp;
        // mImgPath is cleared, so a later setImgPath with any path loads that image again.
        mImgPath = "";
        isBitmapLoadedInside = false;
    }

    /**
     * Load image and set bitmap into internal with it
     *
     * @param context caller's context
     * @param imgPath image file path you want to use
     */
    public void setImgPath(Context context, String imgPath) {
        if (imgPath == null || imgPath.length() == 0) {
            // invalid path
            Log.e(TAG, "This imgPath is invalid!!");
            return;
        }

        if (mImgPath.equals(imgPath)) {
            Log.w(TAG, "This imgPath is already loaded!!");
            return;
        }

        // The old bitmap is released before the new one is loaded, so both are never held at once.
        releaseBmp();

        mBitmap = loadBitmap(context, imgPath);
        mImgPath = imgPath;
        isBitmapLoadedInside = true;
    }
}
