package com.samsung.android.visionintelligence.main.camera;

/**
 * Receives image data in the form of a byte array
 */

public interface ImageDataCallback {
    /**
     * The array is passed by reference, so changes an implementation makes are visible to the
     * caller.
     */
    void onImageData(final byte[] bytes);
}
