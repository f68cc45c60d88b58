// Stand-in for the vision extension framework's document corners: the four corners of a page in a picture, in
// pixels, clockwise from top-left.
package com.samsung.android.vexfwk.param;

import android.graphics.PointF;

import java.io.Serializable;

public final class VexFwkDocumentCorners implements Serializable {
    private final float[] points;

    /** x, y of top-left, top-right, bottom-right and bottom-left. */
    public VexFwkDocumentCorners(float[] points) {
        if (points == null || points.length != 8) {
            throw new IllegalArgumentException("four corners (8 values) expected");
        }
        this.points = points.clone();
    }

    public PointF getCorner(int index) {
        return new PointF(points[index * 2], points[index * 2 + 1]);
    }

    /** The 8 values, for Matrix.setPolyToPoly. */
    public float[] toArray() {
        return points.clone();
    }
}
