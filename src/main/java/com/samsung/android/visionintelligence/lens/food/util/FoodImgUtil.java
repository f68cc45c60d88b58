/*
 * Saves a square crop of a food picture, 544 pixels a side, as JPEG at quality 80 under a fixed
 * file name, using the shared image helper's strict square crop.
 */
package com.samsung.android.visionintelligence.lens.food.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.util.ImgUtil;

public final class FoodImgUtil {
    private static final String TAG = FoodImgUtil.class.getSimpleName();
    private static final String CROP_IMAGE_FILENAME = "food_crop.jpg";
    private static final int SQUARE_CROP_DIMENSION = 544;
    private static final int JPEG_QUALITY_FACTOR = 80;

    private FoodImgUtil() {
    }

    /**
     * Returns null for a missing or recycled bitmap. A null region means the whole picture: a
     * 1080x1920 bitmap gives Rect(0, 0, 1080, 1920). Otherwise it returns whatever the helper
     * returns.
     */
    public static String saveCropImage(Context context, Bitmap bitmap, Rect roi) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "bitmap==null_or_recycled:" + bitmap);
            return null;
        }
        if (roi == null) {
            roi = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Log.e(TAG, "roi==null->" + roi);
        }
        return ImgUtil.getInstance().saveSquareCropImageStrictly(context, bitmap, roi,
                SQUARE_CROP_DIMENSION, CROP_IMAGE_FILENAME, JPEG_QUALITY_FACTOR);
    }
}
