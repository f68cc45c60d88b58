/*
 * An ImageView that is always as tall as it is wide, because its height is measured with the
 * width's spec.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.jetbrains.annotations.Nullable;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }
    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // The fourth argument 0 means no default style resource is applied.
        super(context, attrs, defStyle, 0);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height follow the width constraint, so the image
        // stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
