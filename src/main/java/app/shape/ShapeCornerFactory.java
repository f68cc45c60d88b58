/*
 * Serves as a corner-size operator for a ShapeAppearanceModel: RelativeCornerSize values pass
 * through untouched, and any other size is wrapped in an AdjustedCornerSize carrying the
 * cornerSize field.
 */
package app.shape;

import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ShapeCornerFactory implements ShapeAppearanceModel.CornerSizeUnaryOperator {
    public float cornerSize;

    public ShapeCornerFactory() {
        cornerSize = 0.0f;
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return cornerSize instanceof RelativeCornerSize ? cornerSize : new AdjustedCornerSize(this.cornerSize, cornerSize);
    }

    /**
     * The int argument is ignored and cornerSize keeps its default of 0.
     */
    public ShapeCornerFactory(int i) {
    }

}
