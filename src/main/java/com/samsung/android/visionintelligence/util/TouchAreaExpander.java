/*
 * Widens the area where a view receives touches by giving its parent a TouchDelegate: the view's
 * hit rectangle grown by the four extra margins, in pixels.
 */
package com.samsung.android.visionintelligence.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable {
    public final int extraBottom;
    public final int extraLeft;
    public final int extraRight;
    public final int extraTop;
    public final View targetView;

    public TouchAreaExpander(View view, int extraLeft, int extraTop, int extraRight, int extraBottom) {
        this.targetView = view;
        this.extraLeft = extraLeft;
        this.extraTop = extraTop;
        this.extraRight = extraRight;
        this.extraBottom = extraBottom;
    }

    @Override
    public final void run() {
        // The hit rect, in parent coordinates, is read when this runs, so it reflects the layout
        // at that moment; before layout the base rectangle is empty.
        Rect bounds = new Rect();
        View view = this.targetView;
        view.getHitRect(bounds);
        bounds.left -= this.extraLeft;
        bounds.top -= this.extraTop;
        bounds.right += this.extraRight;
        bounds.bottom += this.extraBottom;
        // A parent holds a single delegate, so this replaces any earlier one; a parent that is not
        // a View gets nothing.
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).setTouchDelegate(new TouchDelegate(bounds, view));
        }
    }
}
