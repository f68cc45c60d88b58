/*
 * Saves the chosen region of a bitmap through BitmapUtil under the name image_pinterest_crop.jpg
 * and returns the file path. It returns null when the bitmap is null or recycled.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.util.BitmapUtil;

public final class PtrImgUtil {
    private static final String TAG = PtrImgUtil.class.getSimpleName();
    /**
     * Passed to BitmapUtil as the length limit for the crop.
     */
    private static final int PTR_MAX_CROP_LENGTH = 960;
    private static final int JPEG_QUALITY_FACTOR = 80;
    private static final String CROP_IMAGE_FILENAME = "image_pinterest_crop.jpg";


    public static String saveCropImage(Context context, Bitmap sourceBitmap, Rect roi) {
        Bitmap entireImage = null;
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            entireImage = sourceBitmap;
        } else {
            Log.e(TAG, "bitmap==null_or_recycled:" + sourceBitmap);
            return null;
        }
        // A null region means the whole bitmap; for example, a 1080x1920 bitmap gives Rect(0, 0,
        // 1080, 1920).
        if (roi == null) {
            roi = new Rect(0, 0, entireImage.getWidth(), entireImage.getHeight());
            Log.e(TAG, "roi==null->" + roi);
        }

        // The path comes back from BitmapUtil unchanged.
        String filepath = BitmapUtil.saveCroppedImage(context, entireImage, roi, PTR_MAX_CROP_LENGTH, CROP_IMAGE_FILENAME);
        return filepath;
    }
}
