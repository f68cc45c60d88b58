package belmevio.listeners

import android.view.ViewTreeObserver

import com.google.android.material.oneui.floatingdock.FloatingPaneView

import debug.DebugLog

class PaneLayoutGlobalListener(private val view: FloatingPaneView, private val mode: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        DebugLog.log(
            view.c,
            "onConfigurationChanged parentView(" + view.c.width + ", " +
                view.c.height + ") (" + view.c.left + ", " +
                view.c.top + ", " + view.c.right + ", " +
                view.c.bottom + ") "
        )

        // Behaviors take in the parent's new layout before the mode change uses it.
        for (behavior in view.behaviors.values) {
            behavior.onLayoutParent(view.c)
            behavior.onAttach(view.c)
        }

        view.changePaneLayoutMode_WX4EXPg(mode, true, false, true)
        // Removing itself makes this listener react to a single layout pass only.
        view.c.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
