/*
 * Installs an outline provider built on this holder onto a FrameLayout, then lets updateClip
 * switch outline clipping from the inherited clipEnabled flag.
 */
package app.shape;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DoNotInline;

public final class FrameOutlineClipper extends ShapeOutlineHolder {

    public FrameOutlineClipper(FrameLayout layout) {
        setupOutline(layout);
    }

    @DoNotInline
    private void setupOutline(View view) {
        view.setOutlineProvider(new com.google.android.material.chip.AppOutlineProvider(this, 2));
    }

    public final void updateClip(FrameLayout layout) {
        // Clipping is on only when clipEnabled is false; that case needs invalidateOutline so the
        // outline is recomputed, while the other case just redraws.
        layout.setClipToOutline(!clipEnabled);
        if (clipEnabled) {
            layout.invalidate();
        } else {
            layout.invalidateOutline();
        }
    }
}
