package belmevio.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect

import com.google.android.material.oneui.floatingdock.FloatingPaneView

class PaneTransitionAdapter(private val view: FloatingPaneView, private val fromBounds: Rect, private val toBounds: Rect) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.boundsAnimator = null
        // boundsAnimator is cleared even if the view stopped showing; the bounds update and detach run only
        // while it is showing.
        if (!view.isShowing()) return
        view.boundsUpdater.updateBounds(toBounds)
        view.currentBehavior.onParentDetached(view)
    }

    override fun onAnimationStart(animation: Animator) {
        if (!view.isShowing()) return
        view.boundsUpdater.prepareBounds(fromBounds)
    }
}
