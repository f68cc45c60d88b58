package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * JPEG helpers for camera frames and crops: encodes an NV21 preview frame turned by the screen
 * rotation, grows a region of interest by a margin within the picture, and saves a crop.
 */
public final class YuvJpegEncoder {
    private YuvJpegEncoder() {
    }

    public static byte[] encode(int width, int height, byte[] nv21, int rotation) {
        return BitmapUtil.convertNv21ToJpeg(width, height, nv21, rotation);
    }

    /**
     * The rectangle grown by widthPercent of its width and heightPercent of its height (half on
     * each side), kept inside 0..maxWidth and 0..maxHeight.
     */
    public static Rect expandRect(Rect roi, int widthPercent, int heightPercent, int maxWidth, int maxHeight) {
        int dx = roi.width() * widthPercent / 200;
        int dy = roi.height() * heightPercent / 200;
        return new Rect(Math.max(0, roi.left - dx), Math.max(0, roi.top - dy),
                Math.min(maxWidth, roi.right + dx), Math.min(maxHeight, roi.bottom + dy));
    }

    /** Saves the crop, scaled within lengthLimit, as a JPEG named fileName; returns its path. */
    public static String saveCroppedJpeg(Context context, Bitmap bitmap, Rect roi, int lengthLimit, String fileName) {
        return BitmapUtil.saveCroppedImage(context, bitmap, roi, lengthLimit, fileName);
    }
}
