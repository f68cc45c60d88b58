package com.samsung.android.visionintelligence.lens.text.polygon;

/**
 * One recognized line of text.
 */
public final class Line {
    public final String text;

    public Line(String text) {
        this.text = text;
    }
}
