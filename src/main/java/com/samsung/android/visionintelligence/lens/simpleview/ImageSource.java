/*
 * Wraps a bitmap for PhotoView.setImage, which reads it back through getBitmap.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.graphics.Bitmap;

/**
 * The picture a PhotoView shows.
 */
public final class ImageSource {
    private final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * This is the only way to create an ImageSource; it stores the bitmap reference as given.
     */
    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
