package com.samsung.android.visionintelligence.main.camera;

public final class PreviewSize {

    /**
     * Constructor.
     *
     * @param width  Expected camera width for camera session.
     * @param height Expected camera height for camera session.
     */
    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Values are stored as given, with no check for zero or negative sizes.
     */
    public final int width;
    public final int height;
}
