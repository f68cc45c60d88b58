/*
 * Stand-in for Quramsoft's JPEG decoder (com.quramsoft.images.QrBitmapFactory), which Samsung builds ship beside
 * Android's own: here pictures are decoded by android.graphics.BitmapFactory.
 */
package com.quramsoft.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public final class QrBitmapFactory {
    private QrBitmapFactory() {
    }

    public static class Options extends BitmapFactory.Options {
    }

    public static Bitmap decodeStream(InputStream in, Rect outPadding, Options options) {
        return BitmapFactory.decodeStream(in, outPadding, options);
    }
}
