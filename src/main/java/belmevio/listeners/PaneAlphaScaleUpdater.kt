/*
 * Copies each frame's animated value from a ValueAnimator into a FloatingPaneView: modes 0 and 2
 * fade the bottom hint, modes 1 and 3 fade the side hint, and any other mode scales the whole
 * view.
 */
package belmevio.listeners

import android.animation.ValueAnimator

import com.google.android.material.oneui.floatingdock.FloatingPaneView

class PaneAlphaScaleUpdater(private val view: FloatingPaneView, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            // The animator must produce Float values, otherwise this cast throws a
            // ClassCastException.
            0 -> view.bottomHint.setAlpha(animator.animatedValue as Float)
            1 -> view.sideHint.setAlpha(animator.animatedValue as Float)
            2 -> view.bottomHint.setAlpha(animator.animatedValue as Float)
            3 -> view.sideHint.setAlpha(animator.animatedValue as Float)
            else -> {
                // Both axes get the same value, so the view scales uniformly.
                view.setScaleX(animator.animatedValue as Float)
                view.setScaleY(animator.animatedValue as Float)
            }
        }
    }
}
