/*
 * Animates an ARGB color from the current value to a target integer, sends each frame to onUpdate,
 * and suspends the caller until the run ends. A newer call resumes the previous waiting caller,
 * cancels the running animator and starts from its last animated color. The first run starts from
 * the fallback -1.
 */
package androidx.recyclerview.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SeslColorAnimatable(
    animationSpec: SeslTransitionSpec,
    val onUpdate: (Int) -> Unit
) : SeslAnimatable(-1, animationSpec) {

    private var pending: CancellableContinuation<Unit>? = null

    override suspend fun animateTo(targetValue: Any, animationSpec: SeslAnimationSpec) {
        val intValue = (targetValue as Number).toInt()
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation { dispose() }
            // Lets a caller still waiting on an earlier run return before this call takes its
            // place.
            pending?.takeIf { it.isActive }?.resume(Unit)
            pending = cont
            dispose()
            // When the color already matches, the caller resumes at once and no animator starts.
            if ((currentValue as Number).toInt() != intValue) {
                ValueAnimator.ofArgb((currentValue as Number).toInt(), intValue).apply {
                    animationSpec.applyTo(this)
                    addUpdateListener(SeslAnimatorUpdateListener(this@SeslColorAnimatable, 0))
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Also runs after a cancel, since cancelling an animator ends it.
                            cont.resume(Unit) { dispose() }
                        }
                    })
                    animator = this
                    start()
                }
            } else {
                cont.resume(Unit)
            }
        }
    }

}
