package androidx.recyclerview.animation

import android.animation.TimeInterpolator
import android.animation.ValueAnimator

/** How an animatable runs: applied to each ValueAnimator before it starts. */
interface SeslAnimationSpec {
    fun applyTo(animator: ValueAnimator)
}

/** A timed transition with an optional interpolator. */
class SeslTransitionSpec(
    val duration: Long,
    val interpolator: TimeInterpolator? = null
) : SeslAnimationSpec {
    override fun applyTo(animator: ValueAnimator) {
        animator.duration = duration
        interpolator?.let { animator.interpolator = it }
    }
}

/** Jumps to the target at once. */
object SeslSnapSpec : SeslAnimationSpec {
    override fun applyTo(animator: ValueAnimator) {
        animator.duration = 0L
    }
}
