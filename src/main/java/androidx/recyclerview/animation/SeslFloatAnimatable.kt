/*
 * Animates a float from its current value to a target and sends each frame to onUpdate through a
 * type-1 update listener. It suspends the caller until the animator ends. Each new call cancels
 * the running animator, resumes the earlier waiting caller and keeps its own continuation in
 * pendingCont, so only the latest caller waits. Cancelling the coroutine disposes the animator.
 */
package androidx.recyclerview.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class SeslFloatAnimatable(
    animationSpec: SeslTransitionSpec,
    val onUpdate: (Float) -> Unit
) : SeslAnimatable(-1.0f, animationSpec) {

    private var pendingCont: CancellableContinuation<Unit>? = null

    override suspend fun animateTo(targetValue: Any, animationSpec: SeslAnimationSpec) {
        val floatValue = (targetValue as Number).toFloat()
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation { dispose() }
            // Stops the previous run and lets its caller return; animator is kept, so the new
            // run starts from its last value.
            dispose()
            pendingCont?.let { if (it.isActive) it.resume(Unit) { } }
            pendingCont = cont
            // Equal values finish at once without an animator, for example a repeat call with the
            // same target; the floats are compared exactly.
            if ((currentValue as Number).toFloat() == floatValue) {
                cont.resume(Unit) { dispose() }
            } else {
                ValueAnimator.ofFloat((currentValue as Number).toFloat(), floatValue).apply {
                    animationSpec.applyTo(this)
                    addUpdateListener(SeslAnimatorUpdateListener(this@SeslFloatAnimatable, 1))
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Also runs after dispose, because cancelling an animator ends it.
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
