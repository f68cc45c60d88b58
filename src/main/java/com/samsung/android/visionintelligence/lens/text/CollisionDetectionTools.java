/*
 * Decides whether a touch line hits a word box. detect counts a hit when the line's start point
 * lies inside the box or when the line meets any of the box's four edges. Each edge test first
 * rejects on non-overlapping bounding boxes. It then runs cross-product side tests in both
 * directions, so touching or collinear endpoints also count as intersecting.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;

public class CollisionDetectionTools {
    private CollisionDetectionTools() { };

    /**
     * Z component of the 2D cross product of (x1,y1) and (x2,y2): positive when the second vector
     * turns counter-clockwise from the first, negative when clockwise, zero when collinear.
     */
    private static int crossProduct(int x1, int y1, int x2, int y2) {
        return x1*y2 - y1*x2;
    }

    /* check if touch event matched to Word box else check edge-by-edge */
    public static boolean detect(Point lineStart, Point lineEnd, WordBox wordBox) {
        LineSegment line = new LineSegment(lineStart, lineEnd);
        LineSegment[] lines = wordBox.getEdges();
        // The start-point check is needed because a line lying wholly inside the box crosses no
        // edge.
        return wordBox.contains(lineStart.x, lineStart.y)
                || doLinesIntersect(line, lines[0])
                || doLinesIntersect(line, lines[1])
                || doLinesIntersect(line, lines[2])
                || doLinesIntersect(line, lines[3]);
    }

    private static boolean doLinesIntersect(LineSegment l1, LineSegment l2) {
        return isBoundingBoxesIntersect(l1, l2)
                && lineSegmentTouchesOrCrossesLine(l1, l2)
                && lineSegmentTouchesOrCrossesLine(l2, l1);
    }

    private static boolean isBoundingBoxesIntersect(LineSegment a, LineSegment b) {
        Point[] boxA = a.boundingBox;
        Point[] boxB = b.boundingBox;
        // Assumes boundingBox holds the minimum corner at index 0 and the maximum at index 1;
        // equal coordinates count as overlap.
        return boxA[0].x <= boxB[1].x &&
               boxA[1].x >= boxB[0].x &&
               boxA[0].y <= boxB[1].y &&
               boxA[1].y >= boxB[0].y;
    }

    private static boolean isPointOnLine(LineSegment l, Point p) {
        return crossProduct(l.second.x - l.first.x, l.second.y - l.first.y, p.x - l.first.x, p.y - l.first.y) == 0;
    }

    private static boolean isPointRightOfLine(LineSegment l, Point p) {
        return crossProduct(l.second.x - l.first.x, l.second.y - l.first.y, p.x - l.first.x, p.y - l.first.y) < 0;
    }

    /**
     * True when b's endpoints straddle the infinite line through a, or one of them lies on it.
     * Example: a=(0,0)-(10,0), b=(5,5)-(5,-5) gives cross products 50 and -50, so the XOR is true.
     */
    private static boolean lineSegmentTouchesOrCrossesLine(LineSegment a, LineSegment b) {
        return isPointRightOfLine(a, b.first) ^ isPointRightOfLine(a, b.second)
                || isPointOnLine(a, b.first)
                || isPointOnLine(a, b.second);
    }
}
