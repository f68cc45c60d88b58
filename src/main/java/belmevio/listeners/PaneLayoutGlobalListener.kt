/*
 * Runs after the parent view's next layout pass. It logs the parent's size and edges, lets every
 * behavior lay out against the parent and attach to it, and then switches the pane to the stored
 * layout mode.
 */
package belmevio.listeners

import android.view.ViewTreeObserver

import com.google.android.material.oneui.floatingdock.FloatingPaneView

import debug.DebugLog

class PaneLayoutGlobalListener(private val view: FloatingPaneView, private val mode: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        DebugLog.log(
            view.parentView,
            "onConfigurationChanged parentView(" + view.parentView.width + ", " +
                view.parentView.height + ") (" + view.parentView.left + ", " +
                view.parentView.top + ", " + view.parentView.right + ", " +
                view.parentView.bottom + ") "
        )

        for (behavior in view.behaviors.values) {
            behavior.onLayoutParent(view.parentView)
            behavior.onAttach(view.parentView)
        }

        view.changePaneLayoutMode(mode, true, false, true)
        // Unregistering here makes the work run only once, not on every later layout pass.
        view.parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
