/*
 * Crops a bitmap around a region of interest. The region is grown by a quarter of its width and
 * height around its own center and clipped to the bitmap. It is then passed to
 * BitmapUtil.saveCroppedImage with a 960-pixel maximum dimension and a fixed JPEG file name, and
 * that call's return value is returned. A null or recycled bitmap gives null, and a null region
 * stands for the whole bitmap.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.util.BitmapUtil;

public final class BaiduImgUtil {
  private static final int JPEG_QUALITY_FACTOR = 80;
  private static final int MARGIN_HEIGHT_IN_PERCENT = 25;
  private static final int MARGIN_WIDTH_IN_PERCENT = 25;
  private static final String CROP_IMAGE_FILENAME = "image_search_baidu_crop.jpg";
  private static final String TAG = BaiduImgUtil.class.getSimpleName();
  private static final int SQUARE_MAX_CROP_DIMENSION = 960;

  public static String saveCropImage(final Context context, final Bitmap bitmap,
      final Rect roi) {
    if (bitmap == null || bitmap.isRecycled()) {
      Log.e(TAG, "bitmap==null_or_recycled:" + bitmap);
      return null;
    }
    Rect roiBitmap;
    // A whole-bitmap region overshoots on every side when grown, and the clipping below brings it
    // back, so the crop is the full bitmap.
    if (roi == null) {
      roiBitmap = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      Log.e(TAG, "roi==null->" + roiBitmap);
    } else {
      roiBitmap = roi;
    }
    final Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

    Log.i("h", "expansion:25%,25%");
    Log.d("h", "bounds:0,0 - " + bounds.width() + "," + bounds.height());
    // Grow the ROI by the margin around its center, then clip it to the bitmap bounds.
    final int expandedWidth =
        roiBitmap.width() * (100 + MARGIN_WIDTH_IN_PERCENT) / 100;
    final int expandedHeight =
        roiBitmap.height() * (100 + MARGIN_HEIGHT_IN_PERCENT) / 100;

    final int centerX = roiBitmap.centerX();
    final int centerY = roiBitmap.centerY();
    // Example: region (100,100)-(300,200) grows to 250x125 around center (200,150), giving left 75
    // and top 88 (62 is half of 125, floored); on a 320x240 bitmap the clip yields
    // (75,88)-(320,213).
    final int left = centerX - (expandedWidth / 2);
    final int top = centerY - (expandedHeight / 2);
    final Rect roiBitmapExpansion =
        new Rect(left, top, left + expandedWidth, top + expandedHeight);
    final Rect finalRect = new Rect(Math.max(roiBitmapExpansion.left, 0),
        Math.max(roiBitmapExpansion.top, 0), Math.min(roiBitmapExpansion.right, bounds.right),
        Math.min(roiBitmapExpansion.bottom, bounds.bottom));
    Log.d(TAG, "roiExpansion:" + roiBitmap + "->" + finalRect);

    return BitmapUtil.saveCroppedImage(context, bitmap, finalRect,
        SQUARE_MAX_CROP_DIMENSION, CROP_IMAGE_FILENAME);
  }
}
