/*
 * Static helpers for clamping values, measuring point distance and growing rectangles.
 */
package com.samsung.android.visionintelligence.service.spen.ui.widget;

import android.graphics.Rect;

import com.samsung.android.visionintelligence.service.spen.util.Assert;

public class GraphicsUtils {
    public static float ensureRange(float value, float min, float max) {
        value = (value < min) ? min : value;
        return (value > max) ? max : value;
    }

    public static int ensureRange(int value, int min, int max) {
        // Clamps through the float version, so ensureRange(5, 0, 3) returns 3.
        return (int)ensureRange((float)value, min, (float)max);
    }

    public static int getDistance(int x1, int y1, int x2, int y2) {
        int distance = 0;

        distance = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);

        // Truncates toward zero: (0,0) to (3,4) is sqrt(25) = 5.
        return (int)Math.sqrt(distance);
    }

    public static Rect getExpandedRect(Rect target, int x, int y) {
        Assert.assertNotNull(target);

        // Works on a copy, so target is left unchanged. For example, (10,10,20,20) with x=2, y=3
        // gives (8,7,22,23).
        Rect extendedRect = new Rect(target);
        extendedRect.left -= x;
        extendedRect.right += x;
        extendedRect.top -= y;
        extendedRect.bottom += y;

        return extendedRect;
    }
}
