package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;

/**
 * A straight segment from first to second. boundingBox holds its axis-aligned bounds: [0] the
 * minimum corner, [1] the maximum corner.
 */
public class LineSegment {
    public final Point first;
    public final Point second;
    public final Point[] boundingBox;

    public LineSegment(Point first, Point second) {
        this.first = first;
        this.second = second;
        this.boundingBox = new Point[]{
                new Point(Math.min(first.x, second.x), Math.min(first.y, second.y)),
                new Point(Math.max(first.x, second.x), Math.max(first.y, second.y))
        };
    }
}
