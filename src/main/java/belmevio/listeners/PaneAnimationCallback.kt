package belmevio.listeners

import android.graphics.Rect

import bounds.ViewBounds

import com.google.android.material.oneui.floatingdock.FloatingPaneView

import kotlin.jvm.internal.Ref

import motion.ProgressListener

/**
 * The payload type follows mode: a Rect for modes 0 and 1, a Ref.BooleanRef for any other mode.
 */
class PaneAnimationCallback(private val payload: Any, private val view: FloatingPaneView, private val mode: Int) :
    ProgressListener {
    override fun onProgress(value: Float) {
        when (mode) {
            // The raw progress is scaled by 1/1000 before interpolating towards the current bounds.
            0 -> ViewBounds.applyBounds(view, FloatingPaneView.BOUNDS_INTERPOLATOR.interpolate(payload as Rect, view.currentBounds, 0.001f * value))
            // Same as mode 0; a progress of 500 gives a fraction of 0.5.
            1 -> ViewBounds.applyBounds(view, FloatingPaneView.BOUNDS_INTERPOLATOR.interpolate(payload as Rect, view.currentBounds, 0.001f * value))
            else -> {
                val ref = payload as Ref.BooleanRef
                // The shared flag makes onOpenStarted() run at most once, however many ticks arrive.
                if (!ref.element) {
                    view.onOpenStarted()
                    ref.element = true
                }
            }
        }
    }
}
