package belmevio.listeners;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.oneui.floatingdock.FloatingPaneLayout;

/**
 * One listener for two animations chosen by mode. Mode 0 hides layout.scrimView when the animation ends;
 * any other mode shows it when it starts.
 */
public final class FloatingPaneAnimationListener implements Animator.AnimatorListener {
    public final int mode;
    public final FloatingPaneLayout layout;

    public FloatingPaneAnimationListener(FloatingPaneLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    private final void handleCancel(Animator animator) {
    }

    private final void handleEnd(Animator animator) {
    }

    private final void handleRepeat(Animator animator) {
    }

    private final void handleStart(Animator animator) {
    }

    private final void handleClose(Animator animator) {
    }

    private final void handleOpen(Animator animator) {
    }

    /**
     * Android calls onAnimationEnd after a cancel, so a cancelled mode 0 animation still hides
     * layout.scrimView.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Hiding only at the end keeps it visible while the animation plays.
        switch (this.mode) {
            case 0:
                // 8 is View.GONE
                this.layout.scrimView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Showing at the start makes it visible for the whole animation.
        switch (this.mode) {
            case 0:
                break;
            default:
                // 0 is View.VISIBLE
                this.layout.scrimView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
