package com.samsung.android.visionintelligence.lens.text.polygon;

/**
 * Text helpers for recognized regions.
 */
public final class Polygon {
    private Polygon() {
    }

    /** Appends the line's text to the builder, on a new line after any earlier text. */
    public static void appendLine(StringBuilder builder, Line line) {
        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(line.text);
    }
}
