/*
 * Saves a margin-enlarged crop of a bitmap as a JPEG and returns the saved path, or null when the
 * bitmap is unusable. The single static method keeps no state; YuvJpegEncoder does the expansion
 * and the file writing.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.util.YuvJpegEncoder;

public final class VivinoWineImgUtil {
    private static final String CROP_IMAGE_FILENAME = "wine_vivino_crop.jpg";
    private static final String TAG = VivinoWineImgUtil.class.getSimpleName();

    // roi width/height expansion (%)
    private static final int MARGIN_WIDTH_IN_PERCENT = 10;
    private static final int MARGIN_HEIGHT_IN_PERCENT = 10;
    private static final int JPEG_QUALITY_FACTOR = 80;

    public static String saveCropImage(Context context, Bitmap bitmap, Rect roi) {
        String savedPath = null;
        // A null or recycled bitmap writes nothing and returns null.
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "bitmap==null_or_recycled:" + bitmap);
            return null;
        } else {
            if (roi == null) {
                // A null region falls back to the whole bitmap, so the crop covers the full frame.
                roi = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Log.e(TAG, "roi==null->" + roi);
            }

            // Enlarges the region by the percentage margins, passing the bitmap size as its
            // bounds.
            Rect update = YuvJpegEncoder.expandRect(roi, MARGIN_WIDTH_IN_PERCENT, MARGIN_HEIGHT_IN_PERCENT, bitmap.getWidth(), bitmap.getHeight());
            Log.d(TAG, "roiExpansion:" + roi + "->" + update);
            // Each call reuses the same file name, so the new crop replaces the previous one.
            savedPath = YuvJpegEncoder.saveCroppedJpeg(context, bitmap, update, 960, CROP_IMAGE_FILENAME);

            return savedPath;
        }
    }
}
