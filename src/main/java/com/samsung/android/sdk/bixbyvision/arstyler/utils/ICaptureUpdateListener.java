/*
 * Callback delivering a finished capture, as a Bitmap or as a byte array, with its size and type.
 */
package com.samsung.android.sdk.bixbyvision.arstyler.utils;

import android.graphics.Bitmap;

public interface ICaptureUpdateListener {
    void onCompleted(CaptureOptions.Size size, CaptureOptions.Type type, Bitmap bitmap);
    void onCompleted(CaptureOptions.Size size, CaptureOptions.Type type, byte[] image);
}
