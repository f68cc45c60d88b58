// Stand-in for the vision extension framework's document dewarper SDK: turns the page inside four corners of a
// picture into an upright rectangle (PERSPECTIVE: a perspective warp as wide and tall as the page's longer edges),
// or just crops to the corners' bounding box (NONE).
package com.samsung.android.vexfwk.sdk.docscan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.samsung.android.vexfwk.docscan.VexFwkDocDewarpModes;
import com.samsung.android.vexfwk.param.VexFwkDocumentCorners;

public class VexFwkDocDewarper {
    /** The dewarped page of input. */
    public Bitmap dewarp(Bitmap input, VexFwkDocumentCorners corners, VexFwkDocDewarpModes.Companion.DewarpMode mode) {
        return (Bitmap) new DeferredRefinerCall(input, corners, mode, this, 0).get();
    }

    public static Bitmap dewarp(Object input, VexFwkDocumentCorners corners,
            VexFwkDocDewarpModes.Companion.DewarpMode mode, VexFwkDocDewarper dewarper) {
        if (!(input instanceof Bitmap)) {
            throw new IllegalArgumentException("a Bitmap is expected, not " + input);
        }
        Bitmap bitmap = (Bitmap) input;
        float[] src = corners.toArray();
        if (mode == VexFwkDocDewarpModes.Companion.DewarpMode.NONE) {
            RectF box = new RectF(src[0], src[1], src[0], src[1]);
            for (int i = 1; i < 4; i++) {
                box.union(src[i * 2], src[i * 2 + 1]);
            }
            if (!box.intersect(0f, 0f, bitmap.getWidth(), bitmap.getHeight())) {
                throw new IllegalArgumentException("the corners lie outside the picture");
            }
            return Bitmap.createBitmap(bitmap, (int) box.left, (int) box.top,
                    Math.max(1, (int) box.width()), Math.max(1, (int) box.height()));
        }
        int width = Math.max(1, Math.round(Math.max(edge(src, 0, 1), edge(src, 3, 2))));
        int height = Math.max(1, Math.round(Math.max(edge(src, 0, 3), edge(src, 1, 2))));
        float[] dst = {0f, 0f, width, 0f, width, height, 0f, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static float edge(float[] p, int a, int b) {
        return (float) Math.hypot(p[b * 2] - p[a * 2], p[b * 2 + 1] - p[a * 2 + 1]);
    }
}
