/*
 * Forwards each frame of a ValueAnimator to one kind of target, chosen by an integer type fixed at
 * construction. The color and float animatables register it with types 0 and 1 so their onUpdate
 * callbacks get each value, while other types drive views and drawables directly; a target of the
 * wrong class throws on the cast.
 */
package androidx.recyclerview.animation

import android.animation.ValueAnimator
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout

// The type selects which kind of target is updated from the animated value.
class SeslAnimatorUpdateListener(private val target: Any, private val type: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            1 -> {
                val animatedValue = animator.animatedValue as Float
                (target as SeslFloatAnimatable).onUpdate.invoke(animatedValue)
            }

            0 -> {
                val animatedValue = animator.animatedValue as Int
                (target as SeslColorAnimatable).onUpdate.invoke(animatedValue)
            }

            2 -> {
                // This type ignores the animated value and redraws the drawable at its own frame.
                (target as LottieDrawable).invalidateSelf()
            }

            // A positive value shows the scrims and zero or less hides them, with no animation of
            // their own.
            3 -> {
                val animatedValue = animator.animatedValue as Int
                (target as CollapsingToolbarLayout).setScrimsShown(animatedValue > 0, false)
            }

            // Scrolls the tab strip horizontally to the animated x offset, keeping y at 0.
            4 -> {
                val animatedValue = animator.animatedValue as Int
                (target as TabLayout).scrollTo(animatedValue, 0)
            }

            // Sets the shape's interpolation, so this animator must produce floats.
            5 -> {
                val animatedValue = animator.animatedValue as Float
                (target as MaterialShapeDrawable).interpolation = animatedValue
            }

            else -> {
                (target as View).invalidate()
            }
        }
    }
}
