/*
 * Draws a filled, anti-aliased circle centred in the view with radius half its shorter side, in a
 * colour that setColor can change.
 */
package com.samsung.android.visionintelligence.service.spen.ui.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.widget.ImageView;

import com.samsung.android.visionintelligence.R;

public class DotPoint extends ImageView {
    private static final String TAG = DotPoint.class.getSimpleName();
    private final Paint paint = new Paint();
    private int color = getResources().getColor(R.color.vision_dot_point_default_color, null);

    public DotPoint(Context context) {
        super(context);
        Log.d(TAG, "create DotPoint");
        paint.setAntiAlias(true);
    }

    protected void onDraw(Canvas canvas) {
        // skip drawing while the view has no width yet
        if (getWidth() == 0) return;
        int w = getWidth();
        int h = getHeight();
        int cx = w / 2;
        int cy = h / 2;
        // For a 30x20 view the centre is (15,10) and the radius 10, so the circle touches the
        // shorter sides.
        int radius = Math.min(cx, cy);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius, paint);
        // The base ImageView draws after the circle, so any image content is painted on top of it.
        super.onDraw(canvas);
    }

    public void setColor(int color) {
        this.color = color;
        // No redraw is requested here; the new colour shows at the next onDraw.
        paint.setColor(color);
    }
}
