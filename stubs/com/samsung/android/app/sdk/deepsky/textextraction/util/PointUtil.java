// Stand-in for the Deep Sky SDK's polygon helpers: rotating a rectangle into a polygon, the rectangle that holds a
// polygon, and a polygon as text.
package com.samsung.android.app.sdk.deepsky.textextraction.util;

import android.graphics.Point;
import android.graphics.Rect;

public final class PointUtil {
    private PointUtil() {
    }

    /**
     * The rectangle's corners (top-left, top-right, bottom-right, bottom-left) turned by angle degrees about pivot.
     */
    public static Point[] getRotatedRect(Rect rect, int angle, Point pivot) {
        Point[] corners = {new Point(rect.left, rect.top), new Point(rect.right, rect.top),
                new Point(rect.right, rect.bottom), new Point(rect.left, rect.bottom)};
        double rad = Math.toRadians(angle);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        for (Point p : corners) {
            double dx = p.x - pivot.x, dy = p.y - pivot.y;
            p.set((int) Math.round(pivot.x + dx * cos - dy * sin), (int) Math.round(pivot.y + dx * sin + dy * cos));
        }
        return corners;
    }

    public static Rect getRectContainingPoly(Point[] poly) {
        if (poly == null || poly.length == 0) {
            return new Rect();
        }
        Rect rect = new Rect(poly[0].x, poly[0].y, poly[0].x, poly[0].y);
        for (Point p : poly) {
            rect.union(p.x, p.y);
        }
        return rect;
    }

    public static String polyToString(Point[] poly) {
        StringBuilder sb = new StringBuilder();
        if (poly != null) {
            for (Point p : poly) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(p.x).append(',').append(p.y);
            }
        }
        return sb.toString();
    }
}
