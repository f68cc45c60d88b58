/*
 * Base for outline clippers: keeps a shape model, a clip flag, bounds and one reusable Path that
 * updateOutline refills from the shape at scale 1.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class ShapeOutlineHolder {
    public ShapeAppearanceModel shapePath;
    public boolean clipEnabled = false;
    public RectF bounds = new RectF();
    public final Path path = new Path();

    // Recomputes the path only for non-inverted bounds and a present shape.
    public final void updateOutline() {
        RectF rectF;
        float left = bounds.left;
        rectF = bounds;
        // Zero-width or zero-height bounds still pass; a skipped call leaves the previous path
        // contents untouched.
        if (left <= rectF.right && rectF.top <= rectF.bottom && shapePath != null) {
            new ShapeAppearancePathProvider().calculatePath(shapePath, 1.0f, rectF, null, path);
        }
    }
}
