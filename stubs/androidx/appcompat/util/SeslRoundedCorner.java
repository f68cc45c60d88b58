// Stand-in for androidx.appcompat.util.SeslRoundedCorner (the device maker's AppCompat build, not
// served): paints the chosen corners of a view or canvas in the corner colour, so what lies
// under them looks rounded.
package androidx.appcompat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_NONE = 0;
    public static final int ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int ROUNDED_CORNER_TOP_RIGHT = 2;
    public static final int ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int ROUNDED_CORNER_BOTTOM_RIGHT = 8;
    public static final int ROUNDED_CORNER_ALL = 15;

    private final float radius;
    private final Paint[] paints = new Paint[4];
    private int corners = ROUNDED_CORNER_ALL;

    public SeslRoundedCorner(Context context) {
        radius = 26f * context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[i].setColor(0xFFFFFFFF);
        }
    }

    public void setRoundedCorners(int corners) {
        this.corners = corners;
    }

    public int getRoundedCorners() {
        return corners;
    }

    /** Sets the colour of the corners named in the mask. */
    public void setRoundedCornerColor(int corners, int color) {
        for (int i = 0; i < 4; i++) {
            if ((corners & (1 << i)) != 0) {
                paints[i].setColor(color);
            }
        }
    }

    /** Rounds the corners of view, drawn on the canvas of its parent. */
    public void drawRoundedCorner(View view, Canvas canvas) {
        Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        bounds.offset((int) view.getTranslationX(), (int) view.getTranslationY());
        draw(canvas, bounds);
    }

    /** Rounds the corners of the whole canvas. */
    public void drawRoundedCorner(Canvas canvas) {
        draw(canvas, canvas.getClipBounds());
    }

    private void draw(Canvas canvas, Rect bounds) {
        float r = Math.min(radius, Math.min(bounds.width(), bounds.height()) / 2f);
        float[][] origins = {{bounds.left, bounds.top}, {bounds.right - r, bounds.top},
                {bounds.left, bounds.bottom - r}, {bounds.right - r, bounds.bottom - r}};
        for (int i = 0; i < 4; i++) {
            if ((corners & (1 << i)) == 0) {
                continue;
            }
            float x = origins[i][0], y = origins[i][1];
            RectF oval = new RectF(bounds.left, bounds.top, bounds.left + 2 * r, bounds.top + 2 * r);
            oval.offsetTo(i % 2 == 0 ? x : x - r, i < 2 ? y : y - r);
            Path path = new Path();
            path.addRect(x, y, x + r, y + r, Path.Direction.CW);
            Path arc = new Path();
            arc.addOval(oval, Path.Direction.CW);
            path.op(arc, Path.Op.DIFFERENCE);
            canvas.drawPath(path, paints[i]);
        }
    }
}
