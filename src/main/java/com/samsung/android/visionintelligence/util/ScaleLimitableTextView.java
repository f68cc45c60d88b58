/*
 * A TextView that can cap how far the system font scale enlarges sp text, and can draw an outline
 * around its text. Styled attributes supply the size, the scale cap and the outline; they are read
 * in the constructor and again on setTextAppearance. setTextSize applies the cap on every call.
 * The outline comes from drawing the text once with a stroke paint and then again normally, and
 * onMeasure and onDraw each save and restore the paint and text colors around that stroke pass.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageactivity.StyleAttrIds;

/**
 * TextView which manages max font scale, and set outline thickness directly
 */
public class ScaleLimitableTextView extends TextView {

    private static final String TAG = "ScaleLimitableTextView";
    public static final float FONT_SCALE_TINY = 0.8f;
    public static final float FONT_SCALE_SMALL = 1.0f;
    public static final float FONT_SCALE_MEDIUM = 1.1f;
    public static final float FONT_SCALE_LARGE = 1.3f;
    public static final float FONT_SCALE_HUGE = 1.7f;
    public static final float FONT_SCALE_EXTRA_SMALL = 0.9f;
    public static final float FONT_SCALE_EXTRA_LARGE = 1.5f;
    public static final float FONT_SCALE_EXTRA_HUGE = 2.0f;
    /**
     * Infinity means no cap. setStyledAttrs replaces it with attribute index 1.
     */
    public float maxFontScale;
    /**
     * The unit and value last passed to setTextSize, kept as given rather than as the capped
     * result.
     */
    public int textSizeUnit;
    public float textSizeValue;
    /**
     * Outline width in pixels. The outline is drawn only when this is positive and strokeColor is
     * not transparent.
     */
    public float strokeWidth;
    public int strokeColor;

    /**
     * Snapshot of the paint taken before the stroke pass, so the normal style can be restored
     * afterwards.
     */
    public final TextPaint paintCopy;
    public ColorStateList textColors;

    public ScaleLimitableTextView(Context context) {
        this(context, null);
    }

    public ScaleLimitableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleLimitableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxFontScale = Float.POSITIVE_INFINITY;
        textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
        textSizeValue = 0.0f;
        strokeWidth = 0;
        strokeColor = Color.TRANSPARENT;
        paintCopy = new TextPaint();
        textColors = ColorStateList.valueOf(Color.TRANSPARENT);

        // Without attributes the view keeps the defaults above: no cap and no outline. The typed
        // array is recycled even when parsing fails.
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = getContext().obtainStyledAttributes(
                        attrs, StyleAttrIds.textSizeAttrs);
                setStyledAttrs(typedArray);
            } catch (Exception e) {
                Log.e(TAG, "Failed to parse styled attributes", e);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    /**
     * Used only in log output. A unit value u that is not listed gives "UNKNOWN(u)".
     */
    public static String getUnitName(int unit) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return "px";
            case TypedValue.COMPLEX_UNIT_DIP:
                return "dip";
            case TypedValue.COMPLEX_UNIT_SP:
                return "sp";
            case TypedValue.COMPLEX_UNIT_PT:
                return "pt";
            case TypedValue.COMPLEX_UNIT_IN:
                return "in";
            case TypedValue.COMPLEX_UNIT_MM:
                return "mm";
            default:
                return "UNKNOWN(" + unit + ")";
        }
    }

    @NonNull
    private Resources getSystemResources() {
        Context context = getContext();
        // Falls back to system resources when there is no context, so font scale and density can
        // still be read.
        return (context == null) ? Resources.getSystem() : context.getResources();
    }

    /**
     * Reads indexes 0 to 3 of StyleAttrIds.textSizeAttrs as text size, scale cap, outline color
     * and outline thickness. An absent cap resets maxFontScale to infinity. An absent size, or a
     * thickness of 0 or less, leaves the current size or outline unchanged.
     */
    private void setStyledAttrs(TypedArray typedArray) {
        // Limit on maximum font scale for this view. Font scale higher than specified
        // is ignored.
        maxFontScale = typedArray.getFloat(1, Float.POSITIVE_INFINITY);

        // Cache textSize attributes for later use at setTextSize
        TypedValue textSizeAttr = new TypedValue();
        // Runs after maxFontScale has been read, so the setTextSize call here already honors the
        // new cap.
        if (typedArray.getValue(0, textSizeAttr)) {
            Log.v(TAG, "Found android:textSize: " + textSizeAttr);
            setTextSize(textSizeAttr.getComplexUnit(),
                    TypedValue.complexToFloat(textSizeAttr.data));
        } else {
            Log.v(TAG, "Couldn't find android:textSize: " + textSizeAttr);
        }

        Log.v(TAG, "maxFontScale=" + maxFontScale);
        Log.v(TAG, "textSizeUnit=" + getUnitName(textSizeUnit));
        Log.v(TAG, "textSizeValue=" + textSizeValue);

        // outline thickness
        float thickness = typedArray.getDimension(3, -1.0f);
        int color = typedArray.getColor(2, Color.TRANSPARENT);

        if (thickness > 0.0f) {
            setOutline(thickness, color);
        }
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Stroke pass: the text is drawn once with the stroke style in strokeColor. Paint and
        // colors are then restored, so the second draw below fills the glyphs on top and hides the
        // inner half of the stroke.
        if (strokeColor != Color.TRANSPARENT && strokeWidth > 0) {
            paintCopy.set(getPaint());
            textColors = getTextColors();
            Paint paint = getPaint();
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            getPaint().set(paintCopy);
            setTextColor(textColors);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Paint and colors are saved on every call. While an outline is on, measurement sees the
        // same stroke paint as the stroke pass in onDraw, and the saved state is restored after
        // super.onMeasure in either case.
        paintCopy.set(getPaint());
        textColors = getTextColors();

        if (strokeColor != Color.TRANSPARENT && strokeWidth > 0) {
            Paint paint = getPaint();
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            setTextColor(strokeColor);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getPaint().set(paintCopy);
        setTextColor(textColors);
    }

    /**
     * Set text outline thickness with the given color.
     */
    public void setOutline(float thickness, @ColorInt int strokeColor) {
        // A stroke is centered on the glyph edge and the fill drawn over it hides the inner half,
        // so doubling leaves the requested thickness visible. Thickness 2 gives a 4-pixel stroke
        // with about 2 pixels showing outside each glyph.
        setStroke(thickness * 2, strokeColor);
    }

    /**
     * Set the stroke width and stroke color.
     *
     * @param width set this to negative for no stroke.
     */
    public void setStroke(float width, @ColorInt int strokeColor) {
        // A width of 0 or less, or a transparent color, turns the outline off, because onDraw and
        // onMeasure check both.
        strokeWidth = width;
        this.strokeColor = strokeColor;
        invalidate();
    }

    /**
     * Reapply the styled attributes of the text appearance.
     */
    @Override
    public void setTextAppearance(int resId) {
        // The base appearance is applied first. The same style is then read again, so its size
        // passes through the capped setTextSize and its outline attributes take effect.
        super.setTextAppearance(resId);

        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(
                    resId, StyleAttrIds.textSizeAttrs);
            setStyledAttrs(typedArray);
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse styled attributes", e);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        Log.v(TAG, "setTextSize(unit=" + getUnitName(unit) + ", size=" + size + ")");

        // Cache original attributes
        textSizeUnit = unit;
        textSizeValue = size;

        int computedUnit = unit;
        float computedSize = size;

        // Only sp sizes are capped, by replacing a system fontScale above maxFontScale with the
        // cap. Example: 14 sp at density 3, fontScale 1.5 and cap 1.1 becomes 14 × 3 = 42 px,
        // times 1.1 = 46.2 px, instead of 63 px. Other units, and scales within the cap, pass
        // through unchanged.
        if (unit == TypedValue.COMPLEX_UNIT_SP) {
            Resources systemResources = getSystemResources();
            float fontScale = systemResources.getConfiguration().fontScale;
            Log.v(TAG, "fontScale=" + fontScale);
            if (fontScale > maxFontScale) {
                // Compute dimension with maxFontScale and Density
                Log.v(TAG, "Applying text size computed with maxFontScale:" + maxFontScale);
                computedUnit = TypedValue.COMPLEX_UNIT_PX;
                // Converting as dip gives the pixel size at font scale 1, which is then multiplied
                // by the cap.
                computedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                        systemResources.getDisplayMetrics());
                computedSize = computedSize * maxFontScale;
            }
        }

        Log.v(TAG, "computedUnit=" + getUnitName(computedUnit));
        Log.v(TAG, "computedSize=" + computedSize);
        super.setTextSize(computedUnit, computedSize);
    }
}
