/*
 * Saves the region of interest of a bitmap as a cropped image through BitmapUtil, passing 960 as
 * the crop length limit and a .jpg file name. It returns whatever BitmapUtil returns, or null for
 * a missing or recycled bitmap.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.util.BitmapUtil;

public class BingImgUtil {
    private static final String TAG = "PtrImgUtil";

    private static final String CROP_IMAGE_FILENAME = "image_bing_crop_";
    private static final int JPEG_QUALITY_FACTOR = 80;

    private static final int BING_MAX_CROP_LENGTH = 960;

    private BingImgUtil() {
    }

    private static String getCropImageFilename() {
        // The name uses the last decimal digit of the clock, so at most ten names occur; a time
        // ending in 7 gives "image_bing_crop_7.jpg".
        return CROP_IMAGE_FILENAME + (System.currentTimeMillis() % 10) + ".jpg";
    }

    public static String saveCropImage(Context context, Bitmap bitmap, Rect roi) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "bitmap==null_or_recycled:" + bitmap);
            return null;
        }
        // A null roi means the whole bitmap, so a 1080x1920 bitmap yields Rect(0, 0, 1080, 1920).
        if (roi == null) {
            roi = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Log.e(TAG, "roi==null->" + roi);
        }

        return BitmapUtil.saveCroppedImage(context, bitmap, roi, BING_MAX_CROP_LENGTH, getCropImageFilename());
    }

}
