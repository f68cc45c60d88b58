/*
 * Saves a square crop for an image search, 256 pixels a side, as JPEG at quality 80 under a fixed
 * file name. The region is first passed to the shared helper with 25 percent width and height
 * margins and the bitmap's bounds, and the result goes to the helper's square crop with its
 * boolean option set to true.
 */
package com.samsung.android.visionintelligence.lens.image.baidu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.util.ImgUtil;

public final class BaiDuImgUtil {
    private static final String TAG = BaiDuImgUtil.class.getSimpleName();
    private static final String CROP_IMAGE_FILENAME = "image_search_baidu_crop.jpg";
    private static final int SQUARE_CROP_DIMENSION = 256;

    private static final int MARGIN_WIDTH_IN_PERCENT = 25;
    private static final int MARGIN_HEIGHT_IN_PERCENT = 25;

    private static final int JPEG_QUALITY_FACTOR = 80;

    private BaiDuImgUtil() {
    }

    public static String saveCropImage(Context context, Bitmap bitmap, Rect roi) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "bitmap==null_or_recycled:" + bitmap);
            return null;
        }
        // A missing region falls back to the whole bitmap, for example Rect(0, 0, 1080, 1920) for
        // a 1080x1920 picture.
        if (roi == null) {
            roi = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Log.e(TAG, "roi==null->" + roi);
        }
        // The bounds given run from (0, 0) to the bitmap's width and height, so the expanded
        // region is limited to the picture itself.
        Rect roiExpansion = ImgUtil.getInstance().expandRoiWithinBounds(roi,
                MARGIN_WIDTH_IN_PERCENT, MARGIN_HEIGHT_IN_PERCENT, 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        Log.d(TAG, "roiExpansion:" + roi + "->" + roiExpansion);

        return ImgUtil.getInstance().saveSquareCropImage(context, bitmap, roiExpansion,
                SQUARE_CROP_DIMENSION, true,
                CROP_IMAGE_FILENAME, JPEG_QUALITY_FACTOR);
    }
}
