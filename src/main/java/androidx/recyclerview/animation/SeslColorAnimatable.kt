package androidx.recyclerview.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The -1 fallback, read as an ARGB int, is opaque white, so the first animation starts there.
 */
class SeslColorAnimatable(
    animationSpec: SeslTransitionSpec,
    val onUpdate: (Int) -> Unit
) : SeslAnimatable(-1, animationSpec) {

    override suspend fun animateTo(targetValue: Any, animationSpec: SeslAnimationSpec) {
        val intValue = (targetValue as Number).toInt()
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation { dispose() }
            // Stops the previous run without its end callback; animator is not cleared, so
            // currentValue keeps its last value and the new run continues from it.
            dispose()
            if ((currentValue as Number).toInt() != intValue) {
                ValueAnimator.ofArgb((currentValue as Number).toInt(), intValue).apply {
                    animationSpec.applyTo(this)
                    addUpdateListener(SeslAnimatorUpdateListener(this@SeslColorAnimatable, 0))
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            cont.resume(Unit) { dispose() }
                        }
                    })
                    animator = this
                    start()
                }
            }
        }
    }

}
