/*
 * Crops a bitmap to a region of interest, writes the crop as a JPEG under a fixed file name in the
 * directory returned by getInternalDatedPath, and returns the crop together with its saved path. A
 * null ROI means the whole bitmap, and an ROI with zero width or height saves a 1x1 crop from the
 * top-left corner. Otherwise the ROI is scaled by a 100% factor about its centre, which leaves it
 * unchanged, and is then clamped to the bitmap.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import androidx.activity.ActivityLogger;
import androidx.annotation.Nullable;
import androidx.core.util.ImageInfo;

import com.samsung.android.visionintelligence.util.BitmapUtil;
import com.samsung.android.visionintelligence.util.FileUtil;

public final class OcrImgUtil {
    private static final String CROP_IMAGE_FILENAME = "TextCropImg.jpg";
    private static final int JPEG_QUALITY_FACTOR = 100;
    private static final String TAG = OcrImgUtil.class.getSimpleName();

    /**
     * Holds the cropped bitmap and the path under which its JPEG was written.
     */
    public static class SavedImageInfo {
        public final Bitmap bitmap;
        public final String cropImagePath;

        public SavedImageInfo(Bitmap bitmap, String cropImagePath) {
            this.bitmap = bitmap;
            this.cropImagePath = cropImagePath;
        }
    }

    /**
     * Returns null for a null or recycled bitmap. Every other path crops at least one pixel, so
     * the bitmap must be at least 1x1.
     */
    @Nullable
    public static SavedImageInfo saveCropImage(Context context, Bitmap bitmap, @Nullable Rect roi) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "bitmap==null_or_recycled:" + bitmap);
            return null;
        }
        Rect roi2 = roi;
        if (roi2 == null) {
            roi2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Log.e(TAG, "roi==null->" + roi2);
        }
        // The two trailing zeros fill the MW and MH percentage slots of the log format.
        Object[] objArr = new Object[]{Integer.valueOf(bitmap.getWidth()), Integer.valueOf(bitmap.getHeight()), Integer.valueOf(roi2.left), Integer.valueOf(roi2.top), Integer.valueOf(roi2.right), Integer.valueOf(roi2.bottom), Integer.valueOf(roi2.width()), Integer.valueOf(roi2.height()), Integer.valueOf(0), Integer.valueOf(0)};
        Log.d("h", String.format("getCroppedBitmap - E : img %dx%d, ROI L%d T%d R%d B%d [%dx%d], MW%d%%,MH%d%%", objArr));
        ImageInfo imageInfo;
        // A degenerate ROI still produces a saved file and a bitmap, taken from the source's
        // top-left pixel.
        if (roi2.width() == 0 || roi2.height() == 0) {
            Log.d("h", "One or more dimension of ROI on image is 0 : Save 1x1 false picture");
            Bitmap croppedBmp = Bitmap.createBitmap(bitmap, 0, 0, 1, 1);
            String internalPath = FileUtil.getInternalDatedPath(context);
            BitmapUtil.saveJpeg(100, internalPath, CROP_IMAGE_FILENAME, croppedBmp, false);
            imageInfo = new ImageInfo(croppedBmp, ActivityLogger.joinPath(internalPath, CROP_IMAGE_FILENAME), 1);
        } else {
            // Width times 100 over 100 is the width itself, so the extended ROI matches the ROI;
            // for example, L10 R21 gives centerX 15, left 15-5=10 and right 10+11=21.
            int left = roi2.centerX() - (((roi2.width() * 100) / 100) / 2);
            int top = roi2.centerY() - (((roi2.height() * 100) / 100) / 2);
            Rect extendedRoi = new Rect(left, top, ((roi2.width() * 100) / 100) + left, ((roi2.height() * 100) / 100) + top);
            int imgW = bitmap.getWidth();
            int imgH = bitmap.getHeight();
            // Clamp the extended ROI to the bitmap bounds
            int cropLeft = Math.max(extendedRoi.left, 0);
            int cropTop = Math.max(extendedRoi.top, 0);
            int cropRight = Math.min(extendedRoi.right, imgW);
            int cropBottom = Math.min(extendedRoi.bottom, imgH);
            // Example: a 100x50 bitmap with ROI L90 T10 R130 B30 clamps to L90 T10 R100 B30, a
            // 10x20 crop.
            Rect finalCropRect = new Rect(cropLeft, cropTop, cropRight, cropBottom);
            // An ROI lying outside the bitmap, or an inverted one, leaves a non-positive size
            // after clamping; that case falls back to the top-left 1x1 pixel.
            if (finalCropRect.width() <= 0 || finalCropRect.height() <= 0) {
                finalCropRect.set(0, 0, 1, 1);
            }
            Object[] objArr2 = new Object[]{Integer.valueOf(finalCropRect.left), Integer.valueOf(finalCropRect.top), Integer.valueOf(finalCropRect.right), Integer.valueOf(finalCropRect.bottom), Integer.valueOf(finalCropRect.width()), Integer.valueOf(finalCropRect.height())};
            Log.d("h", String.format("EXTD-ROI : L%d T%d R%d B%d [%dx%d]", objArr2));
            String internalPath2 = FileUtil.getInternalDatedPath(context);
            Bitmap croppedBmp2 = Bitmap.createBitmap(bitmap, finalCropRect.left, finalCropRect.top, finalCropRect.width(), finalCropRect.height());
            BitmapUtil.saveJpeg(100, internalPath2, CROP_IMAGE_FILENAME, croppedBmp2, false);
            Log.d("h", "getCroppedBitmap - X");
            imageInfo = new ImageInfo(croppedBmp2, ActivityLogger.joinPath(internalPath2, CROP_IMAGE_FILENAME), 1);
        }
        // ImageInfo only carries the values here: payload holds the cropped bitmap and data holds
        // the path built by joinPath.
        return new SavedImageInfo((Bitmap) imageInfo.payload, (String) imageInfo.data);
    }
}
