package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

/**
 * Reads what the recognition service needs to know about a picture file without loading it: its
 * width, its height and the rotation (in degrees) its EXIF orientation asks for.
 */
public final class ImageFileInspector {
    private static final String TAG = "ImageFileInspector";
    private static final ImageFileInspector INSTANCE = new ImageFileInspector();

    private ImageFileInspector() {
    }

    public static ImageFileInspector getInstance() {
        return INSTANCE;
    }

    /**
     * Fills info with width, height and rotation. Returns false, leaving info untouched, when the
     * file cannot be decoded.
     */
    public boolean readInfo(Context context, String path, int[] info) {
        if (path == null || info == null || info.length < 3) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Log.e(TAG, "readInfo : cannot decode " + path);
            return false;
        }
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            Log.w(TAG, "readInfo : no EXIF in " + path);
        }
        info[0] = options.outWidth;
        info[1] = options.outHeight;
        info[2] = degree;
        return true;
    }
}
