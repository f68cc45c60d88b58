package belmevio.listeners

import android.animation.ValueAnimator

import com.google.android.material.oneui.floatingdock.FloatingPaneLayout

/**
 * Mode picks which field takes the animated value; any mode other than 0 or 1 writes scrimCornerRadius. The value
 * must be a Float.
 */
class PaneLayoutAnimatorUpdater(private val pane: FloatingPaneLayout, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                pane.scrimStrength = animator.animatedValue as Float
                pane.invalidate()
            }
            1 -> {
                pane.revealProgress = animator.animatedValue as Float
                pane.invalidate()
            }
            else -> {
                pane.scrimCornerRadius = animator.animatedValue as Float
                pane.invalidate()
            }
        }
    }
}
