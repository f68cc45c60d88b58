/*
 * Base for animating one value with a ValueAnimator: subclasses implement the suspending
 * animateTo, and tryAnimateTo and trySnapTo launch it on the main dispatcher without waiting. The
 * animator field is shared state, and dispose removes its listeners and cancels it.
 */
package androidx.recyclerview.animation

import android.animation.ValueAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch

abstract class SeslAnimatable(
    val fallbackValue: Number,
    val animationSpec: SeslTransitionSpec
) : DisposableHandle {

    var animator: ValueAnimator? = null

    /**
     * Returns the animator's latest frame, or fallbackValue before any animator is set.
     */
    val currentValue: Any
        get() = animator?.animatedValue ?: fallbackValue

    fun tryAnimateTo(targetValue: Number) {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            animateTo(targetValue, animationSpec)
        }
    }

    fun trySnapTo(targetValue: Any) {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            animateTo(targetValue, SeslSnapSpec)
        }
    }

    abstract suspend fun animateTo(targetValue: Any, animationSpec: SeslAnimationSpec)

    override fun dispose() {
        animator?.removeAllListeners()
        animator?.cancel()
    }
}
