/*
 * Animates a view along with the on-screen keyboard so it does not jump to its new layout
 * position. onPrepare records the view's screen Y before the insets change. onStart measures it
 * again after layout and translates the view back by the difference. onProgress shrinks that
 * translation to zero along the animation's interpolated fraction, and onEnd clears it. The calls
 * must arrive in that order, since startScreenY and translationOffset carry state between them,
 * and animations of other inset types are ignored.
 */
package app.insets;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.List;

public final class ImeAnimationCallback extends WindowInsetsAnimationCompat.Callback {

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the Y coordinate.
     */
    public final int[] screenLocation = new int[2];
    public final View view;
    public int startScreenY;
    public int translationOffset;

    public ImeAnimationCallback(View view) {
        // DISPATCH_MODE_STOP keeps the insets animation from being dispatched to this view's
        // children.
        super(DISPATCH_MODE_STOP);
        this.view = view;
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat animation) {
        // Type mask 8 is the IME insets type
        if ((animation.getTypeMask()
                & 8) != 0) {
            // Stored as the starting Y, so onStart() can measure how far the layout moved the view.
            view.getLocationOnScreen(screenLocation);
            startScreenY = screenLocation[1];
        }
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets,
                        List<WindowInsetsAnimationCompat> runningAnimations) {
        // Find an IME animation...
        for (WindowInsetsAnimationCompat animation : runningAnimations) {
            if ((animation.getTypeMask()
                    & 8) != 0) {
                float progress = animation.getInterpolatedFraction();
                // Moves from translationOffset to 0; with an offset of 600, a fraction of 0.5
                // gives 300.
                float translationY = AnimationUtils.lerp(translationOffset, 0, progress);
                view.setTranslationY(translationY);
                break;
            }
        }

        return insets;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation,
                                   WindowInsetsAnimationCompat.BoundsCompat bounds) {
        if ((animation.getTypeMask()
                & 8) != 0) {
            view.getLocationOnScreen(screenLocation);
            int screenY = screenLocation[1];
            // Example: Y was 1800 before the keyboard and 1200 after layout, so the offset is 600
            // and the view is pushed back down to where it was.
            translationOffset = startScreenY - screenY;
            view.setTranslationY(translationOffset);
        }

        return bounds;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat animation) {
        if ((animation.getTypeMask()
                & 8) != 0) {
            // Make sure we reset the view's translation
            view.setTranslationY(0f);
        }
    }
}
