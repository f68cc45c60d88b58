package com.samsung.android.visionintelligence.service.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

/**
 * Finds the region of a picture that a pen gesture points at: the rectangle given, else the box
 * spanned by the stroke's start and end points, else a square around the tapped point, each
 * clipped to the picture. The picture's size is read from the file.
 */
public final class viSmartCropper {
    private static final String TAG = "viSmartCropper";
    /** A box smaller than this fraction of the short side is grown to it. */
    private static final float MIN_SIZE_RATIO = 0.2f;
    private static viSmartCropper instance;

    private viSmartCropper() {
    }

    public static synchronized viSmartCropper getInstance(Context context) {
        if (instance == null) {
            instance = new viSmartCropper();
        }
        return instance;
    }

    public Rect getROIRect(String path, int startX, int startY, int endX, int endY, int pointX, int pointY, Rect rect) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Log.e(TAG, "getROIRect : cannot read " + path);
            return null;
        }
        Rect bounds = new Rect(0, 0, options.outWidth, options.outHeight);
        Rect roi;
        if (rect != null && !rect.isEmpty()) {
            roi = new Rect(rect);
        } else if (startX != endX || startY != endY) {
            roi = new Rect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
        } else {
            roi = new Rect(pointX, pointY, pointX, pointY);
        }
        int minSize = (int) (Math.min(bounds.width(), bounds.height()) * MIN_SIZE_RATIO);
        if (roi.width() < minSize) {
            roi.inset((roi.width() - minSize) / 2, 0);
        }
        if (roi.height() < minSize) {
            roi.inset(0, (roi.height() - minSize) / 2);
        }
        if (!roi.intersect(bounds)) {
            return null;
        }
        return roi;
    }
}
