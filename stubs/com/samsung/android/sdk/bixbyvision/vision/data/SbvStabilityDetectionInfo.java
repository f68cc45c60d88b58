// Stand-in for the vision SDK's stability detection info: the points of the visual object the framework
// tracks between frames.
package com.samsung.android.sdk.bixbyvision.vision.data;

import java.util.Arrays;

public class SbvStabilityDetectionInfo {
    /** One tracked point, in picture coordinates. */
    public static class Point {
        public final float x;
        public final float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ")";
        }
    }

    private final Point[] mPoints;

    public SbvStabilityDetectionInfo(Point[] points) {
        mPoints = points;
    }

    public Point[] getPoints() {
        return mPoints;
    }

    @Override
    public String toString() {
        return "SbvStabilityDetectionInfo{points=" + Arrays.toString(mPoints) + "}";
    }
}
