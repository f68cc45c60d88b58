/*
 * Layout that clips its children to a rounded rectangle inset by the width of a border stroke. The
 * mask path is rebuilt on every size change and applied around child drawing in dispatchDraw.
 */
package com.samsung.android.visionintelligence.ui.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.samsung.android.visionintelligence.R;

public class VisionWindowInnerLayout extends RelativeLayout {
    private Path mMask = null;
    private float mRoundRectRadius;
    private float mRoundRectStroke;
    private float mMaskRoundRadius;

    public VisionWindowInnerLayout(Context context) {
        super(context);
        initialize(context);
    }

    public VisionWindowInnerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public VisionWindowInnerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public VisionWindowInnerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context) {
        this.mRoundRectRadius = context.getResources().getDimension(R.dimen.visual_intelligence_round_rect_radius);
        this.mRoundRectStroke = context.getResources().getDimension(R.dimen.visual_intelligence_round_rect_stroke);
        // The inner corner radius is the outer radius minus the stroke, so the clip's curve
        // follows the inside edge of the border; for example, radius 20 and stroke 2 give 18.
        this.mMaskRoundRadius = this.mRoundRectRadius - this.mRoundRectStroke;
        // Empty until onSizeChanged fills it, so a clip applied before the first size change
        // covers no area.
        this.mMask = new Path();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting anything the canvas draws
        // after the children.
        int SavedCanvasID = canvas.save();
        canvas.clipPath(this.mMask);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(SavedCanvasID);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mMask.reset();
        // The rectangle is inset by the stroke on every side: a 200×100 view with stroke 2 gives a
        // mask from (2, 2) to (198, 98).
        this.mMask.addRoundRect(this.mRoundRectStroke, this.mRoundRectStroke, w - this.mRoundRectStroke, h - this.mRoundRectStroke, this.mMaskRoundRadius, this.mMaskRoundRadius, Path.Direction.CCW);
        this.mMask.close();
    }
}
