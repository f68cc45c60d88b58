/*
 * Hides a hint view when its animation ends. Mode 0 sets the bottom hint to GONE and any other
 * mode sets the side hint to GONE, so the hint no longer takes up layout space.
 */
package belmevio.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.google.android.material.oneui.floatingdock.FloatingPaneView

class PaneVisibilityAdapter(private val view: FloatingPaneView, private val mode: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> view.bottomHint.visibility = View.GONE
            else -> view.sideHint.visibility = View.GONE
        }
    }
}
