/*
 * Loads the NativeImgUtil library when the class initializes and declares native rotation of a
 * source bitmap into a destination bitmap.
 */
package com.samsung.android.visionintelligence.util;

import android.graphics.Bitmap;

public class NativeImgUtil {
    public static native int rotateBitmap(Bitmap src, int degrees,Bitmap dst);

    static {
        System.loadLibrary("NativeImgUtil");
    }
}
