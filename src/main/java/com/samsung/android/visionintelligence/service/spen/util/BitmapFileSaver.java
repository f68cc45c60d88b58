/*
 * Compresses a bitmap as JPEG at the highest quality, 100, into the file at the given path,
 * creating or overwriting it.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a captured screen to a JPEG file for the recogniser to read. */
public class BitmapFileSaver {
    private static final String TAG = "[WelnetixSPen]_" + BitmapFileSaver.class.getSimpleName();

    public boolean save(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Returns compress's own result; an IOException from opening, writing or closing the
            // file is logged and gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save : " + path + " failed. e=" + e);
            return false;
        }
    }
}
