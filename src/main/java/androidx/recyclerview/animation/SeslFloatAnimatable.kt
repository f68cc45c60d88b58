package androidx.recyclerview.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlinx.coroutines.suspendCancellableCoroutine

class SeslFloatAnimatable(
    animationSpec: SeslTransitionSpec,
    val onUpdate: (Float) -> Unit
) : SeslAnimatable(-1.0f, animationSpec) {

    override suspend fun animateTo(targetValue: Any, animationSpec: SeslAnimationSpec) {
        val floatValue = (targetValue as Number).toFloat()
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation { dispose() }
            // Stops the previous run silently; animator is kept, so the new run starts from its
            // last value.
            dispose()
            if ((currentValue as Number).toFloat() != floatValue) {
                ValueAnimator.ofFloat((currentValue as Number).toFloat(), floatValue).apply {
                    animationSpec.applyTo(this)
                    addUpdateListener(SeslAnimatorUpdateListener(this@SeslFloatAnimatable, 1))
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Resumes the suspended caller at the end; if it was already
                            // cancelled, dispose runs instead.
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
