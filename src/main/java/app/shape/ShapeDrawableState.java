/*
 * Holds the shared drawing settings of a shape drawable as a Drawable.ConstantState, so that
 * newDrawable can build any number of ShapeRecorder drawables over one state. The first
 * constructor starts from a shape model with defaults; the copy constructor takes over every field
 * from another state, sharing the referenced objects except padding, which gets its own Rect.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import shadow.ShadowHelper;

public class ShapeDrawableState extends Drawable.ConstantState {
    public ShapeAppearanceModel shape;
    public ColorStateList fillColor = null;
    public ColorStateList strokeColor = null;
    public ColorStateList rippleColor = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    /**
     * Fully opaque on the 0–255 alpha scale.
     */
    public int alpha = 255;
    public float translationX = 0.0f;
    public float translationY = 0.0f;
    public int insetLeft = 0;
    public int insetTop = 0;
    public int insetRight = 0;
    public int insetBottom = 0;
    /**
     * By default both the interior and the outline are painted.
     */
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;
    public ShadowHelper shadowHelper;
    public float strokeWidth;

    public ShapeDrawableState(ShapeAppearanceModel shapeAppearanceModel) {
        this.shape = shapeAppearanceModel;
        // A state built from a shape alone has no shadow helper and a stroke width of 0 until set.
        this.shadowHelper = null;
    }

    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        this.shape = shapeDrawableState.shape;
        this.shadowHelper = shapeDrawableState.shadowHelper;
        this.strokeWidth = shapeDrawableState.strokeWidth;
        this.fillColor = shapeDrawableState.fillColor;
        this.strokeColor = shapeDrawableState.strokeColor;
        this.tintMode = shapeDrawableState.tintMode;
        this.rippleColor = shapeDrawableState.rippleColor;
        this.alpha = shapeDrawableState.alpha;
        this.scaleX = shapeDrawableState.scaleX;
        this.insetRight = shapeDrawableState.insetRight;
        this.insetLeft = shapeDrawableState.insetLeft;
        this.scaleY = shapeDrawableState.scaleY;
        this.translationX = shapeDrawableState.translationX;
        this.translationY = shapeDrawableState.translationY;
        this.insetTop = shapeDrawableState.insetTop;
        this.insetBottom = shapeDrawableState.insetBottom;
        this.paintStyle = shapeDrawableState.paintStyle;
        // A fresh Rect keeps padding edits on the copy from reaching the source; a null padding
        // stays null.
        Rect rect = shapeDrawableState.padding;
        if (rect != null) {
            this.padding = new Rect(rect);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // A mask of 0 declares that no configuration change affects this state.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        ShapeRecorder shapeDrawable = new ShapeRecorder(this);
        // Each call returns a distinct drawable with its dirty flag set, all reading this same
        // state object.
        shapeDrawable.dirty = true;
        return shapeDrawable;
    }
}
