/*
 * Whenever the state listener fires, passes a fixed target Rect to the pane's bounds updater. The
 * progress value, the flag and the mode do not change what happens.
 */
package belmevio.listeners

import android.graphics.Rect

import com.google.android.material.oneui.floatingdock.FloatingPaneView

import motion.StateListener

class PaneBoundsCallback(private val view: FloatingPaneView, private val target: Rect, private val mode: Int) :
    StateListener {
    override fun onStateChanged(progress: Float, flag: Boolean) {
        when (mode) {
            0 -> view.boundsUpdater.updateBounds(target)
            else -> view.boundsUpdater.updateBounds(target)
        }
    }
}
