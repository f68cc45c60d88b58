/*
 * Draws a `ScaleLimitableTextView` turned a quarter turn, so the text reads from bottom to top.
 * `onMeasure` swaps the width and height specs and swaps the resulting dimensions back. This makes
 * the superclass lay the text out as a horizontal line whose length is the view's height. `onDraw`
 * then rotates the canvas to match and draws that layout: first an optional stroke pass, then the
 * normal fill.
 */
package com.samsung.android.visionintelligence.util;

import com.samsung.android.compat.SemCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

public class VerticalScaleLimitableTextView extends ScaleLimitableTextView {
    /**
     * Scratch copy of the layout's paint. The stroke pass changes that paint and restores it from
     * this copy; reusing one instance avoids allocating a new paint on every draw.
     */
    private final TextPaint lastLayoutPaint = new TextPaint();

    public VerticalScaleLimitableTextView(Context context) {
        this(context, null);
    }

    public VerticalScaleLimitableTextView(Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScaleLimitableTextView(Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SemCompat.semSetHoverPopupType(this, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {

        TextPaint textPaint = getPaint();
        final int mTextColor = getCurrentTextColor();
        textPaint.setColor(mTextColor);
        textPaint.drawableState = getDrawableState();

        canvas.save();
        /* draw text with transform rotation and translate
                  transform origin -> bottom left
                                  |   /
                       translate => / => rotate 270'
                                  |/
         */
        canvas.translate(0, getHeight());
        // After moving to the bottom-left corner and rotating -90 degrees, x runs up the view and
        // y runs to the right. The layout's width therefore lies along the view's height.
        canvas.rotate(-90);

        final Layout layout = getLayout();
        final int grav = getGravity();
        // The centering offsets use swapped sizes to match the rotated axes. For example, with a
        // view height of 300 and a layout width of 200, the text is shifted 50 along its own axis.
        if ((grav & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                || (grav & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            canvas.translate(
                    (grav & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ?
                            (getHeight() - layout.getWidth()) / 2.0f : 0,
                    (grav & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ?
                            (getWidth() - layout.getHeight()) / 2.0f : 0
            );
        } else {
            // Without centering, the left and top paddings are applied in the rotated frame, so
            // they offset along the text axis and across it.
            canvas.translate(this.getCompoundPaddingLeft(), this.getExtendedPaddingTop());
        }

        if (getStrokeColor() != 0 && getStrokeWidth() > 0.0f) {
            final TextPaint textPaint2 = layout.getPaint();
            // The stroke pass draws with the layout's own paint set to the stroke color, width and
            // `STROKE` style. Copying it first and restoring it after lets the fill pass below use
            // the original color and style.
            lastLayoutPaint.set(textPaint2);
            textPaint2.setColor(getStrokeColor());
            textPaint2.setStrokeWidth(getStrokeWidth());
            textPaint2.setStyle(Paint.Style.STROKE);
            layout.draw(canvas);
            textPaint2.set(lastLayoutPaint);
        }
        layout.draw(canvas);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed in swapped order so that the superclass measures the text as a
        // horizontal line. `setMeasuredDimension` then swaps the results back to fit the rotated
        // drawing.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
